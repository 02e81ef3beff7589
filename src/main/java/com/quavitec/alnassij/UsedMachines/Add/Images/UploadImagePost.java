/*
 * Request body type for an image upload: a PostObject that carries one UploadImageValue through
 * its getter and setter.
 */
package com.quavitec.alnassij.UsedMachines.Add.Images;

import com.quavitec.alnassij.Utilities.PostObject;

public class UploadImagePost extends PostObject {

    UploadImageValue value;

    public UploadImageValue getValue()
    {
        return value;
    }

    public void setValue(UploadImageValue value)
    {
        this.value = value;
    }
}
