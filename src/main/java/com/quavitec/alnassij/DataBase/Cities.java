/*
 * Realm-stored city keyed by CityCode, with its name and the code of the country it belongs to.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cities extends RealmObject {
    /**
     * CityCode is unique among stored cities. CountryCode is a plain string, not a Realm link, so
     * a matching Countries row is not enforced.
     */
    @PrimaryKey
    String CityCode;
    String CityName;
    String CountryCode;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
