/*
 * Realm model object keyed by a unique Code, carrying GroupCode and Name strings and a to-many
 * link to levelThreeGroup objects, all reached through plain getters and setters.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LevelTwoGroup extends RealmObject {
    /**
     * Realm enforces uniqueness on this field, so inserting a second object with the same Code
     * fails unless an update-style insert is used.
     */
    @PrimaryKey
    String Code;
    String GroupCode,Name;
    RealmList<levelThreeGroup> levelThreeGroups;

    public LevelTwoGroup() {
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

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public RealmList<levelThreeGroup> getLevelThreeGroups() {
        return levelThreeGroups;
    }

    public void setLevelThreeGroups(RealmList<levelThreeGroup> levelThreeGroups) {
        this.levelThreeGroups = levelThreeGroups;
    }
}
