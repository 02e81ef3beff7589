package com.quavitec.alnassij.Utilities;

/**
 * Payload for ConfirmPost: the activation code and the mobile number it confirms.
 */
public class ConfirmValue {
    String Code;
    String Mobile;

    public void setCode(String code) {
        Code = code;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
