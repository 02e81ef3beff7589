/*
 * Pairs a ResendCodeValue payload with PostObject through a plain getter and setter.
 */
package com.quavitec.alnassij.Utilities;

public class ResendCodePost extends PostObject {

    ResendCodeValue value;

    public ResendCodeValue getValue() {
        return value;
    }

    public void setValue(ResendCodeValue value) {
        this.value = value;
    }
}
