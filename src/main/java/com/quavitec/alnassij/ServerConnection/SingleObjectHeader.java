/*
 * Gson model for one header record returned by the service. Each field is filled from the JSON key
 * named in its @SerializedName annotation. The class has no setters, so in this code the fields
 * are set only when Gson deserialises a reply and are then read through the getters. A key absent
 * from the JSON leaves its field null.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.List;

public class SingleObjectHeader {
    @SerializedName("Code")
    String Code;

    @SerializedName("Name")
    String Name;

    @SerializedName("BranchNumber")
    String BranchNumber;

    @SerializedName("CompanyName")
    String CompanyName;

    @SerializedName("CountryCode")
    String CountryCode;

    @SerializedName("CurrencyCode")
    String CurrencyCode;

    @SerializedName("CityCode")
    String CityCode;

    @SerializedName("ImagePath")
    String ImagePath;

    @SerializedName("Mobile")
    String Mobile;

    @SerializedName("Password")
    String Password;

    @SerializedName("UserID")
    String UserID;

    @SerializedName("Email")
    String Email;

    /**
     * Flag-like values such as CALC_VAT_AMT_TYPE, DiscountOffer, ShowOldPrice and UseTax are all
     * kept as Strings, so callers compare text rather than booleans or numbers.
     */
    @SerializedName("CALC_VAT_AMT_TYPE")
    String CALC_VAT_AMT_TYPE;

    @SerializedName("DiscountOffer")
    String DiscountOffer;

    @SerializedName("ShowOldPrice")
    String ShowOldPrice;

    @SerializedName("UseTax")
    String UseTax;

    @SerializedName("WareHouseCode")
    String WareHouseCode;

    @SerializedName("Address")
    String Address;

    @SerializedName("Telephone")
    String Telephone;

    @SerializedName("ActivityType")
    String ActivityType;

    /**
     * The nested ApplicationConfiguration array is read into a Realm RealmList. Its getter exposes
     * it only as a plain List.
     */
    @SerializedName("ApplicationConfiguration")
    RealmList<ApplicationConfiguration> applicationConfigurationList;

    public String getUserID() {
        return UserID;
    }

    /**
     * Returns the field itself rather than a copy, so changes through the returned list alter this
     * object. The result is null when the reply had no ApplicationConfiguration key.
     */
    public List<ApplicationConfiguration> getApplicationConfigurationList() {
        return applicationConfigurationList;
    }

    public String getCALC_VAT_AMT_TYPE() {
        return CALC_VAT_AMT_TYPE;
    }

    public String getDiscountOffer() {
        return DiscountOffer;
    }

    public String getShowOldPrice() {
        return ShowOldPrice;
    }

    public String getUseTax() {
        return UseTax;
    }

    public String getWareHouseCode() {
        return WareHouseCode;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getAddress() {
        return Address;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public String getBranchNumber() {
        return BranchNumber;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }

    /**
     * Returns the Password value exactly as it came in the JSON reply.
     */
    public String getPassword() {
        return Password;
    }
}
