package io.realm;

/**
 * Declares Realm accessor pairs for a system activity record holding an image path, name, year and
 * code.
 */
public interface SystemActivityRealmProxyInterface {
    public String realmGet$ImagePath();
    public void realmSet$ImagePath(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    /**
     * Year is held as a String, not a number.
     */
    public String realmGet$Year();
    public void realmSet$Year(String value);
    public String realmGet$Code();
    public void realmSet$Code(String value);
}
