/*
 * Declares Realm accessor pairs for a cart product record. The record holds product identity,
 * pricing, grouping codes, media links and the quantity requested.
 */
package io.realm;

public interface CartProductsRealmProxyInterface {
    public String realmGet$Code();
    public void realmSet$Code(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$Unit();
    public void realmSet$Unit(String value);
    /**
     * Price, Tax and OldPrice are doubles, whereas QuantityRequired and DiscountPercentage are
     * declared as int, so only whole quantities and whole percentages can be stored.
     */
    public double realmGet$Price();
    public void realmSet$Price(double value);
    public double realmGet$Tax();
    public void realmSet$Tax(double value);
    public int realmGet$QuantityRequired();
    public void realmSet$QuantityRequired(int value);
    public String realmGet$Description();
    public void realmSet$Description(String value);
    /**
     * The three group codes place the product in the main, sub and group levels of the catalogue
     * hierarchy.
     */
    public String realmGet$MainGroupCode();
    public void realmSet$MainGroupCode(String value);
    public String realmGet$SubGroupCode();
    public void realmSet$SubGroupCode(String value);
    public String realmGet$GroupCode();
    public void realmSet$GroupCode(String value);
    public String realmGet$Image();
    public void realmSet$Image(String value);
    public String realmGet$BorchureLink();
    public void realmSet$BorchureLink(String value);
    public String realmGet$YouTubeLink();
    public void realmSet$YouTubeLink(String value);
    public double realmGet$OldPrice();
    public void realmSet$OldPrice(double value);
    public int realmGet$DiscountPercentage();
    public void realmSet$DiscountPercentage(int value);
}
