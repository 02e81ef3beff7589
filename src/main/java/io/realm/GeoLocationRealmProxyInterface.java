package io.realm;

/**
 * Declares Realm accessor pairs for a geographic location record. The record carries country,
 * province, city and region codes, Arabic and foreign display names, and a GeoType String.
 */
public interface GeoLocationRealmProxyInterface {
    public String realmGet$CityCode();
    public void realmSet$CityCode(String value);
    public String realmGet$CountryCode();
    public void realmSet$CountryCode(String value);
    public String realmGet$ProvincyCode();
    public void realmSet$ProvincyCode(String value);
    public String realmGet$RegionCode();
    public void realmSet$RegionCode(String value);
    public String realmGet$GeoArabicName();
    public void realmSet$GeoArabicName(String value);
    public String realmGet$GeoForeignName();
    public void realmSet$GeoForeignName(String value);
    /**
     * GeoType is a free String, so the interface itself sets no limit on which values it may hold.
     */
    public String realmGet$GeoType();
    public void realmSet$GeoType(String value);
}
