/*
 * Realm model for a user record whose fields are all stored as strings; three getters parse
 * numeric settings to int with a fallback of 0, most text getters turn null into an empty string,
 * and every setter stores its value unchanged.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;

public class User extends RealmObject {
    /**
     * Numeric settings such as UseTax are kept as text, so their meaning depends on the parsing
     * getters below rather than on the stored type.
     */
    String UserID, CALC_VAT_AMT_TYPE, DiscountOffer, ShowOldPrice, UseTax, WareHouseCode, Telephone
            , Address, ActivityType, BranchNumber, CityCode, CompanyName, CountryCode, CurrencyCode, ImagePath, MobileNumber, Name, Email, Password;

    public User() {
    }

    /**
     * UserID has no primary key annotation, so Realm does not reject two users with the same ID.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Integer.parseInt throws on null, blank, padded or non-numeric text, and the catch swallows
     * it: "2" gives 2, while null, "" or " 2" all give 0, so a real 0 cannot be told apart from a
     * missing value.
     */
    public int getCALC_VAT_AMT_TYPE() {
        try {
            return Integer.parseInt(CALC_VAT_AMT_TYPE);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setCALC_VAT_AMT_TYPE(String CALC_VAT_AMT_TYPE) {
        this.CALC_VAT_AMT_TYPE = CALC_VAT_AMT_TYPE;
    }

    /**
     * Same parse-or-zero rule as the VAT type: an unset DiscountOffer reads as 0.
     */
    public int getDiscountOffer() {
        try {
            return Integer.parseInt(DiscountOffer);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setDiscountOffer(String discountOffer) {
        DiscountOffer = discountOffer;
    }

    /**
     * Unlike the getters from Address onward, ShowOldPrice, WareHouseCode, Telephone and UserID
     * are returned raw and may be null.
     */
    public String getShowOldPrice() {
        return ShowOldPrice;
    }

    public void setShowOldPrice(String showOldPrice) {
        ShowOldPrice = showOldPrice;
    }

    /**
     * Same parse-or-zero rule; a stored "1" gives 1 and anything unparseable gives 0.
     */
    public int getUseTax() {
        try {
            return Integer.parseInt(UseTax);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setUseTax(String useTax) {
        UseTax = useTax;
    }

    public String getWareHouseCode() {
        return WareHouseCode;
    }

    public void setWareHouseCode(String wareHouseCode) {
        WareHouseCode = wareHouseCode;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    /**
     * From here on each getter returns an empty string for a null field, so callers can
     * concatenate or compare without a null check, though an empty stored value and an unset one
     * look the same.
     */
    public String getAddress() {
        if (Address == null)
            return "";
        else return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getActivityType() {
        if (ActivityType == null)
            return "";
        else return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getBranchNumber() {
        if (BranchNumber == null)
            return "";
        else return BranchNumber;
    }

    public void setBranchNumber(String branchNumber) {
        BranchNumber = branchNumber;
    }

    public String getCityCode() {
        if (CityCode == null)
            return "";
        else return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCompanyName() {
        if (CompanyName == null)
            return "";
        else return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCountryCode() {
        if (CountryCode == null)
            return "";
        else return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCurrencyCode() {
        if (CurrencyCode == null)
            return "";
        else return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getImagePath() {
        if (ImagePath == null)
            return "";
        else return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getMobileNumber() {
        if (MobileNumber == null)
            return "";
        else return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getName() {
        if (Name == null)
            return "";
        else return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        if (Email == null)
            return "";
        else return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        if (Password == null)
            return "";
        else return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
