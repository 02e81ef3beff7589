package com.quavitec.alnassij.UsedMachines.Add.Images;

/**
 * One image upload carried by UploadImagePost: the machine Code and the image as Base64 text in
 * ImageValue. Unit and BranchCode are set by special requests only.
 */
public class UploadImageValue {
    String Code;
    String UserID;
    String Name;
    String ImageValue;
    String Unit;
    String BranchCode;

    public void setCode(String code) {
        Code = code;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImageValue(String imageValue) {
        ImageValue = imageValue;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }
}
