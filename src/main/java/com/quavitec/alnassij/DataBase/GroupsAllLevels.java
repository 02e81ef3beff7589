/*
 * Realm-stored flat record for a group at any depth of the category tree. Level tells the depth,
 * and the parent codes place the record under its ancestors. The constructor sets every parent
 * code to "-1", so a code that was never set reads as "-1", not null.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;

public class GroupsAllLevels extends RealmObject {
    /**
     * Left at the int default 0 unless setLevel is called; the constructor does not set it.
     */
    int Level;
    String BackgroundColor;
    String Title;
    String Code;
    String Name;
    String GroupCode;
    String MainGroupCode;
    String SubGroupCode;
    String AssistantGroupCode;

    /**
     * For example, after new GroupsAllLevels(), setLevel(2) and setGroupCode("A"), a read of
     * MainGroupCode, SubGroupCode and AssistantGroupCode returns "-1". Queries can therefore
     * compare against "-1" instead of testing for null.
     */
    public GroupsAllLevels(){
        GroupCode="-1";
        MainGroupCode="-1";
        SubGroupCode="-1";
        AssistantGroupCode="-1";
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public String getMainGroupCode() {
        return MainGroupCode;
    }

    public void setMainGroupCode(String mainGroupCode) {
        MainGroupCode = mainGroupCode;
    }

    public String getSubGroupCode() {
        return SubGroupCode;
    }

    public void setSubGroupCode(String subGroupCode) {
        SubGroupCode = subGroupCode;
    }

    public String getAssistantGroupCode() {
        return AssistantGroupCode;
    }

    public void setAssistantGroupCode(String assistantGroupCode) {
        AssistantGroupCode = assistantGroupCode;
    }
}
