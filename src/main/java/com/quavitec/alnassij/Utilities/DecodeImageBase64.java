package com.quavitec.alnassij.Utilities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import com.quavitec.alnassij.UsedMachines.Add.Images.ImageObject;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap off the main thread as JPEG (quality 100) in Base64.DEFAULT text and stores it
 * on the ImageObject, whose upload sends it later.
 */
public class DecodeImageBase64 extends AsyncTask<Bitmap, String, String> {
    ImageObject imageObject;

    public DecodeImageBase64(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        params[0].compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(String imagebase64) {
        super.onPostExecute(imagebase64);
        imageObject.setBase64String(imagebase64);
    }
}
