/*
 * Plain holder of a mobile number and a language id, both kept as strings, which ResendCodePost
 * carries as its value.
 */
package com.quavitec.alnassij.Utilities;

public class ResendCodeValue {
    String Mobile;
    String LanguageID;

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
