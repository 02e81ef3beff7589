/*
 * Realm-stored country, a code and a name, keyed by CountryCode.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Countries extends RealmObject {
    /**
     * Unique among stored countries; Cities.CountryCode and GeoLocation.CountryCode hold these
     * values as plain strings.
     */
    @PrimaryKey
    String CountryCode;
    String CountryName;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }
}
