/*
 * Holds the six sender fields as strings, written only through setters with no getters or checks;
 * a field never set stays null.
 */
package com.quavitec.alnassij.ContactUs;

/**
 * Sender details sent with a contact message.
 */
public class CustomerDetail {
    String Code;
    String Name;
    String Email;
    /**
     * Mobile and Telephone are two separate fields, each set on its own.
     */
    String Mobile;
    String Telephone;
    String Address;

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
