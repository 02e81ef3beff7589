/*
 * Request body wrapper carrying one ContactUsValue, built by ContactUsActivity and placed in
 * RequestObject.
 */
package com.quavitec.alnassij.ContactUs;

import com.quavitec.alnassij.Utilities.PostObject;

public class ContactUsPost extends PostObject {

    ContactUsValue value;

    public ContactUsValue getValue() {
        return value;
    }

    public void setValue(ContactUsValue value) {
        this.value = value;
    }
}
