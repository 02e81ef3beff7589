/*
 * Reports an adapter position that is fixed at construction, with an optional bitmap. The bitmap
 * starts null and getBitmap returns null until setBitmap is called.
 */
package com.quavitec.alnassij.EventBusObjects;

import android.graphics.Bitmap;

public class ImageClickedEvent {
    int adapterPosition;
    Bitmap bitmap;
    public ImageClickedEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;

    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
