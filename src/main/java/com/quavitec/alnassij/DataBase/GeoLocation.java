/*
 * Realm-stored geographic entry with Arabic and foreign names, a type, and the codes of its
 * country, city, province and region. It has only plain getters and setters.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;

public class GeoLocation extends RealmObject {
    String GeoArabicName;
    String CityCode;
    String CountryCode;
    String GeoForeignName;
    String ProvincyCode;
    String RegionCode;
    String GeoType;

    public String getGeoArabicName() {
        return GeoArabicName;
    }

    public void setGeoArabicName(String geoArabicName) {
        GeoArabicName = geoArabicName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getGeoForeignName() {
        return GeoForeignName;
    }

    public void setGeoForeignName(String geoForeignName) {
        GeoForeignName = geoForeignName;
    }

    public String getProvincyCode() {
        return ProvincyCode;
    }

    public void setProvincyCode(String provincyCode) {
        ProvincyCode = provincyCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
    }
}
