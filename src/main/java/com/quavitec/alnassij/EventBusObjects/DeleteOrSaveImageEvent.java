/*
 * Wraps one Bitmap that is set at construction and can only be read afterwards, since there is no
 * setter.
 */
package com.quavitec.alnassij.EventBusObjects;

import android.graphics.Bitmap;

public class DeleteOrSaveImageEvent {
    Bitmap bitmap;
    public DeleteOrSaveImageEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
