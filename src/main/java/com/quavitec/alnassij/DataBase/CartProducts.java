/*
 * Realm-stored product line of the shopping cart: product details and prices plus the quantity the
 * user wants. All fields are reached through plain getters and setters. Nothing here computes
 * totals from Price, Tax or DiscountPercentage, and nothing derives Price from OldPrice. Such
 * arithmetic, if any, happens where these values are read.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;

public class CartProducts extends RealmObject {

    String Code;
    String Name;
    String Description;
    String BorchureLink;
    /**
     * Held as a whole number, so a fractional percentage cannot be stored.
     */
    int DiscountPercentage;
    String GroupCode;
    String Image;
    String MainGroupCode;
    double OldPrice;
    double Price;
    String SubGroupCode;
    double Tax;
    String Unit;
    String YouTubeLink;

    /**
     * Count of units the user asked for, separate from the product data copied into the other
     * fields.
     */
    int QuantityRequired;

    /**
     * Realm needs a public no-argument constructor. Setting the quantity to 0 only repeats Java's
     * default for int, so a fresh item starts with nothing ordered.
     */
    public CartProducts(){
        QuantityRequired=0;
    }

    public int getQuantityRequired() {
        return QuantityRequired;
    }

    public void setQuantityRequired(int quantityRequired) {
        QuantityRequired = quantityRequired;
    }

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBorchureLink() {
        return BorchureLink;
    }

    public void setBorchureLink(String borchureLink) {
        BorchureLink = borchureLink;
    }

    public int getDiscountPercentage() {
        return DiscountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        DiscountPercentage = discountPercentage;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMainGroupCode() {
        return MainGroupCode;
    }

    public void setMainGroupCode(String mainGroupCode) {
        MainGroupCode = mainGroupCode;
    }

    public double getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(double oldPrice) {
        OldPrice = oldPrice;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getSubGroupCode() {
        return SubGroupCode;
    }

    public void setSubGroupCode(String subGroupCode) {
        SubGroupCode = subGroupCode;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getYouTubeLink() {
        return YouTubeLink;
    }

    public void setYouTubeLink(String youTubeLink) {
        YouTubeLink = youTubeLink;
    }
}
