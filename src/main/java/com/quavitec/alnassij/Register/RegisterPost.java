/*
 * Carries a RegisterValue as the value of a PostObject for registration requests.
 */
package com.quavitec.alnassij.Register;

import com.quavitec.alnassij.Utilities.PostObject;

public class RegisterPost extends PostObject {

    RegisterValue value;

    public RegisterValue getValue() {
        return value;
    }

    public void setValue(RegisterValue value) {
        this.value = value;
    }
}
