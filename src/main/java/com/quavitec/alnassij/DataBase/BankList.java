/*
 * Realm-stored bank record with a code, a name and an account code, read and written only through
 * plain getters and setters.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BankList extends RealmObject {
    @PrimaryKey
    String Code;
    String Name;
    String AccountCode;

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setAccountCode(String accountCode) {
        AccountCode = accountCode;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getAccountCode() {
        return AccountCode;
    }
}
