package com.quavitec.alnassij.Utilities;

/**
 * Fields that every post to the web service carries beside its value.
 */
public class PostObject {
    String Type;
    String Year;
    String ActivityNumber;
    String Pay_Type;

    public void setType(String type) {
        Type = type;
    }

    public void setYear(String year) {
        Year = year;
    }

    public void setActivityNumber(String activityNumber) {
        ActivityNumber = activityNumber;
    }

    public void setPay_Type(String pay_Type) {
        Pay_Type = pay_Type;
    }
}
