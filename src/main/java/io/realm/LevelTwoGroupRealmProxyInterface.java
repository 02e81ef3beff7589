package io.realm;

import com.quavitec.alnassij.DataBase.levelThreeGroup;

/**
 * Declares Realm accessor pairs for a second-level group. It has a Code, a Name and a parent
 * GroupCode, and holds a RealmList of levelThreeGroup children for the next tier down.
 */
public interface LevelTwoGroupRealmProxyInterface {
    public String realmGet$Code();
    public void realmSet$Code(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$GroupCode();
    public void realmSet$GroupCode(String value);
    public RealmList<levelThreeGroup> realmGet$levelThreeGroups();
    public void realmSet$levelThreeGroups(RealmList<levelThreeGroup> value);
}
