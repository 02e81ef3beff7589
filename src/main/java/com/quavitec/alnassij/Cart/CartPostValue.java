/*
 * Carries one order: customer and branch details, totals, delivery address, contact and
 * coordinates, an optional image, and its line items as OrderDetailsPost entries. Every scalar
 * value is a String, so numbers such as totals and coordinates must be formatted by whoever fills
 * the object. All accessors only read or assign their field, without any checks or conversion.
 */
package com.quavitec.alnassij.Cart;

import java.util.List;

public class CartPostValue {
    String Code;
    String Name;
    String CustomerType;
    String FiscalYear;
    String Activity;
    String BrancheNumber;
    String WarehouseCode;
    /**
     * Totals are kept as text, so no arithmetic or range check happens here; callers supply the
     * final formatted values.
     */
    String TotalDemand;
    String TotalDiscount;
    String TotalTax;
    String CustomerAddress;
    String Mobile;
    /**
     * Latitude and longitude are stored as strings exactly as set and are not parsed or validated.
     */
    String Latitude;
    String Longitude;
    String P_AD_TRMNL_NM;
    /**
     * Stays null until setOrderDetailsList is called; the getter returns this same list object, so
     * later changes to it show up in this order.
     */
    List<OrderDetailsPost> OrderDetailsList;

    public String getFileExtension() {
        return FileExtension;
    }

    public void setFileExtension(String fileExtension) {
        FileExtension = fileExtension;
    }

    public String getImageValue() {
        return ImageValue;
    }

    public void setImageValue(String imageValue) {
        ImageValue = imageValue;
    }

    /**
     * FileExtension and ImageValue are set as a pair through their accessors and, like the other
     * fields, remain null until they are set.
     */
    String FileExtension;
    String ImageValue;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getFiscalYear() {
        return FiscalYear;
    }

    public void setFiscalYear(String fiscalYear) {
        FiscalYear = fiscalYear;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getBrancheNumber() {
        return BrancheNumber;
    }

    public void setBrancheNumber(String brancheNumber) {
        BrancheNumber = brancheNumber;
    }

    public String getWarehouseCode() {
        return WarehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        WarehouseCode = warehouseCode;
    }

    public String getTotalDemand() {
        return TotalDemand;
    }

    public void setTotalDemand(String totalDemand) {
        TotalDemand = totalDemand;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getP_AD_TRMNL_NM() {
        return P_AD_TRMNL_NM;
    }

    public void setP_AD_TRMNL_NM(String p_AD_TRMNL_NM) {
        P_AD_TRMNL_NM = p_AD_TRMNL_NM;
    }

    public List<OrderDetailsPost> getOrderDetailsList() {
        return OrderDetailsList;
    }

    public void setOrderDetailsList(List<OrderDetailsPost> orderDetailsList) {
        OrderDetailsList = orderDetailsList;
    }
}
