/*
 * Collects the seventeen fields of a used machine as strings through setters only, with no
 * getters, defaults or checks, so any field not set stays null. Unlike a special request, it
 * carries Status and CustomerCode and has no unit, quantity, model, trade mark or branch.
 */
package com.quavitec.alnassij.UsedMachines.Add;

/**
 * Used machine payload carried by UsedMachinePost. Code is empty for a new machine.
 */
public class UsedMachineValue {
    String Code;
    String Name;
    String ForeignName;
    /**
     * The five group codes are set independently; nothing here checks that they name a consistent
     * path.
     */
    String GroupCode;
    String MainGroupCode;
    String SubGroupCode;
    String AssistantGroupCode;
    String DetailGroupCode;
    String Description;
    String ForeignDescription;
    String Price;
    /**
     * The details screen shows a Status of "1" as sold and anything else, null included, as
     * available.
     */
    String Status;
    String Mobile;
    String Address;
    String UserID;
    /**
     * The details screen shows the edit button only when this code equals the user's mobile
     * number.
     */
    String CustomerCode;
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

    public void setStatus(String status) {
        Status = status;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }
}
