/*
 * Builds one order line as eight strings, each written only through its own setter. Nothing here
 * reads the values back, converts them or checks them, so a field never set stays null.
 */
package com.quavitec.alnassij.Cart;

/**
 * One order line in CartPostValue's OrderDetailsList. Amounts are strings, formatted before
 * they are set.
 */
public class OrderDetailsPost {
    String Code;
    String Unit;
    String Quantity;
    String Price;
    /**
     * The discount and the tax each have a rate and a value; nothing here derives one from the
     * other, so a caller sets both.
     */
    String DiscountPercentage;
    String DiscountValue;
    String TaxRate;
    String TaxAmount;

    public void setCode(String code) {
        Code = code;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setDiscountPercentage(String discountPercentage) {
        DiscountPercentage = discountPercentage;
    }

    public void setDiscountValue(String discountValue) {
        DiscountValue = discountValue;
    }

    public void setTaxRate(String taxRate) {
        TaxRate = taxRate;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }
}
