/*
 * Callbacks that let a checkout dialog request the location and a photo, then submit the order
 * details.
 */
package com.quavitec.alnassij.Utilities;

import android.graphics.Bitmap;

public interface CheckoutDialogInterface {
    void getLocation();
    void TakePhoto();
    void ConfirmOrder(String Lat, String Longt, String Name, String MobileNo, String Address, Bitmap bitmap);
}
