package io.realm;

/**
 * Declares Realm accessor pairs for a customer activity, held as a Code and Name String pair.
 */
public interface CustomerActivitiesRealmProxyInterface {
    public String realmGet$Code();
    public void realmSet$Code(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
}
