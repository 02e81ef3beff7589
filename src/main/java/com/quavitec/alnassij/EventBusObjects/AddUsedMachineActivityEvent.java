/*
 * Carries a server response and request code like the other EventObject events, plus an image
 * index that the receiver can read or replace through the getter and setter.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.ServerConnection.ResponseObject;

public class AddUsedMachineActivityEvent extends EventObject {
    int ImageIndex;

    public AddUsedMachineActivityEvent(ResponseObject responseObject, int requestCode  , int ImageIndex) {
        super(responseObject, requestCode);
        this.ImageIndex = ImageIndex;
    }

    public int getImageIndex() {
        return ImageIndex;
    }

    public void setImageIndex(int imageIndex) {
        ImageIndex = imageIndex;
    }
}
