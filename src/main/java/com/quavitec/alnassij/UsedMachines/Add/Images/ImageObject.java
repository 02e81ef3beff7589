package com.quavitec.alnassij.UsedMachines.Add.Images;

import android.graphics.Bitmap;

/**
 * One image slot of a used machine or special request: the picked bitmap, or the Name and URL of
 * an image already on the server, its Base64 text for upload, and the slot's upload state. Name
 * and URL start as "", never null.
 */
public class ImageObject {
    Bitmap Bitmap;
    String Name = "";
    String URL = "";
    String Base64String;
    boolean ShowProgress;
    boolean Uploaded;
    boolean Error;

    public ImageObject(Bitmap bitmap) {
        Bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return Bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        Bitmap = bitmap;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getBase64String() {
        return Base64String;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }

    public boolean getShowProgress() {
        return ShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        ShowProgress = showProgress;
    }

    public boolean getUploaded() {
        return Uploaded;
    }

    public void setUploaded(boolean uploaded) {
        Uploaded = uploaded;
    }

    public boolean getError() {
        return Error;
    }

    public void setError(boolean error) {
        Error = error;
    }
}
