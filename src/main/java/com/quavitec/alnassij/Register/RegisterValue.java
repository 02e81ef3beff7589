/*
 * Gathers the nine registration fields as strings through setters alone. There are no getters or
 * checks, so a field never set stays null, and every value, numbers included, is passed in already
 * as text.
 */
package com.quavitec.alnassij.Register;

/**
 * Registration payload carried by RegisterPost. LanguageID is held as a String.
 */
public class RegisterValue {
    String ActivityType;
    String CompanyName;
    String Email;
    String Mobile;
    String Name;
    String Password;
    /**
     * CountryCode and CityCode are set separately; nothing here checks that the city belongs to
     * the country.
     */
    String CountryCode;
    String CityCode;
    String LanguageID;

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }
}
