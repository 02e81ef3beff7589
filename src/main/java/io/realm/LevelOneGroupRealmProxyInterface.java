package io.realm;

import com.quavitec.alnassij.DataBase.LevelTwoGroup;

/**
 * Declares Realm accessor pairs for a top-level group. Besides its Name and Code, it holds a
 * RealmList of LevelTwoGroup children, linking one record to many.
 */
public interface LevelOneGroupRealmProxyInterface {
    public RealmList<LevelTwoGroup> realmGet$levelTwoGroups();
    public void realmSet$levelTwoGroups(RealmList<LevelTwoGroup> value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$Code();
    public void realmSet$Code(String value);
}
