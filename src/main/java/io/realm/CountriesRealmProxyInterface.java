package io.realm;

/**
 * Declares Realm accessor pairs for a country record made of a String code and a String name.
 */
public interface CountriesRealmProxyInterface {
    public String realmGet$CountryCode();
    public void realmSet$CountryCode(String value);
    public String realmGet$CountryName();
    public void realmSet$CountryName(String value);
}
