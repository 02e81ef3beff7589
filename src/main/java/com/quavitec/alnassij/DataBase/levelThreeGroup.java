/*
 * Realm model keyed by a unique Code, holding GroupCode and Name strings.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class levelThreeGroup extends RealmObject {
    @PrimaryKey
    String Code;
    String GroupCode,Name;

    public levelThreeGroup() {
    }
}
