package io.realm;

/**
 * Declares Realm accessor pairs for a city record; CountryCode links each city to a country by its
 * code.
 */
public interface CitiesRealmProxyInterface {
    public String realmGet$CityCode();
    public void realmSet$CityCode(String value);
    public String realmGet$CityName();
    public void realmSet$CityName(String value);
    public String realmGet$CountryCode();
    public void realmSet$CountryCode(String value);
}
