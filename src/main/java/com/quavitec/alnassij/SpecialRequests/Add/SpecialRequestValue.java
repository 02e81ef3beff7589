/*
 * Collects the twenty fields of a special request as strings through setters only, with no
 * getters, defaults or checks, so any field not set stays null. Beside the shared item fields it
 * carries Unit, Quantity, Model, TradeMark and BranchCode, and, unlike a used machine, it has no
 * Status or CustomerCode.
 */
package com.quavitec.alnassij.SpecialRequests.Add;

/**
 * Special request payload carried by SpecialRequestPost. Code is empty for a new request.
 */
public class SpecialRequestValue {
    String Code;
    String Name;
    String ForeignName;
    /**
     * Five group codes place the item in the group levels; each is set on its own, and nothing
     * here checks that they agree.
     */
    String GroupCode;
    String MainGroupCode;
    String SubGroupCode;
    String AssistantGroupCode;
    String DetailGroupCode;
    String Description;
    String ForeignDescription;
    /**
     * Price and Quantity are text, so any number must be formatted before it is set; nothing here
     * converts it.
     */
    String Price;
    String Mobile;
    String Address;
    String Unit;
    String Quantity;
    String Model;
    String TradeMark;
    String BranchCode;
    /**
     * UserID, BranchCode and CurrencyCode are set like every other field, with no default.
     */
    String UserID;
    String CurrencyCode;

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setForeignName(String foreignName) {
        ForeignName = foreignName;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public void setMainGroupCode(String mainGroupCode) {
        MainGroupCode = mainGroupCode;
    }

    public void setSubGroupCode(String subGroupCode) {
        SubGroupCode = subGroupCode;
    }

    public void setAssistantGroupCode(String assistantGroupCode) {
        AssistantGroupCode = assistantGroupCode;
    }

    public void setDetailGroupCode(String detailGroupCode) {
        DetailGroupCode = detailGroupCode;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setForeignDescription(String foreignDescription) {
        ForeignDescription = foreignDescription;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setTradeMark(String tradeMark) {
        TradeMark = tradeMark;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }
}
