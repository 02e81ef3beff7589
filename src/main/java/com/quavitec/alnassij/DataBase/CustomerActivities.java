package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Customer activity type stored in Realm, offered on the registration screen. Code is the primary
 * key, so saving a list again updates the rows with the same Code.
 */
public class CustomerActivities extends RealmObject {
    @PrimaryKey
    String Code;
    String Name;

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }
}
