/*
 * Post payload that extends PostObject with one ConfirmValue field, exposed through a getter and a
 * setter.
 */
package com.quavitec.alnassij.Utilities;

public class ConfirmPost extends PostObject{

    ConfirmValue value;

    public ConfirmValue getValue() {
        return value;
    }

    public void setValue(ConfirmValue value) {
        this.value = value;
    }


}
