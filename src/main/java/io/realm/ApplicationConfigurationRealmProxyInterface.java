/*
 * Declares a realmGet$/realmSet$ accessor pair for each stored field of an application
 * configuration record used with the Realm library. Hide is held as a String, while ID and Order
 * are ints.
 */
package io.realm;

public interface ApplicationConfigurationRealmProxyInterface {
    public int realmGet$ID();
    public void realmSet$ID(int value);
    public String realmGet$Type();
    public void realmSet$Type(String value);
    public String realmGet$Hide();
    public void realmSet$Hide(String value);
    public int realmGet$Order();
    public void realmSet$Order(int value);
    public String realmGet$MenuIcon();
    public void realmSet$MenuIcon(String value);
    public String realmGet$GridIcon();
    public void realmSet$GridIcon(String value);
}
