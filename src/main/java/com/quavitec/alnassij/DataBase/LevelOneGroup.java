/*
 * Realm-stored top-level group keyed by Code, owning a RealmList of its LevelTwoGroup children, so
 * the tree is held as nested objects.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LevelOneGroup extends RealmObject {

    @PrimaryKey
    String Code;
    String Name;

    /**
     * On an object made with new, this stays null until setLevelTwoGroups is called; the empty
     * constructor does not create a list.
     */
    RealmList<LevelTwoGroup> levelTwoGroups;
    /**
     * Kept empty because Realm requires a public no-argument constructor.
     */
    public LevelOneGroup(){

    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public RealmList<LevelTwoGroup> getLevelTwoGroups() {
        return levelTwoGroups;
    }

    public void setLevelTwoGroups(RealmList<LevelTwoGroup> levelTwoGroups) {
        this.levelTwoGroups = levelTwoGroups;
    }
}
