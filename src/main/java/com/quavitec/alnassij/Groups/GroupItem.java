/*
 * Plain holder for a group's codes, display name, color string, level and child groups, forming a
 * tree through ChildGroups. Each of the three code getters replaces a null field with "-1" and
 * stores that value, so the field stops being null after its first read.
 */
package com.quavitec.alnassij.Groups;

import java.util.List;

public class GroupItem {


    String GroupCode;
    String MainGroupCode;
    String Code;

    String GroupHeaderName;
    String Name;
    String BackgroundColor;
    /**
     * Null until setChildGroups is called; the getter returns the stored list itself, not a copy.
     */
    List<GroupItem> ChildGroups;
    int Level;


    public String getGroupHeaderName() {
        return GroupHeaderName;
    }

    public void setGroupHeaderName(String groupHeaderName) {
        GroupHeaderName = groupHeaderName;
    }

    public List<GroupItem> getChildGroups() {
        return ChildGroups;
    }

    public void setChildGroups(List<GroupItem> childGroups) {
        ChildGroups = childGroups;
    }

    /**
     * For example, a fresh item returns "-1" here and MainGroupCode then holds "-1". A later call
     * to setMainGroupCode(null) makes the field null again until the next read.
     */
    public String getMainGroupCode() {

        if(MainGroupCode==null)
            MainGroupCode="-1";
        return MainGroupCode;
    }

    public void setMainGroupCode(String mainGroupCode) {
        MainGroupCode = mainGroupCode;
    }

    public String getGroupCode() {

        if(GroupCode==null)
            GroupCode="-1";

        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getCode() {
        if(Code==null)
            Code="-1";

        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }
    public String getName() {
        return Name;
    }


    public String getBackgroundColor() {
        return BackgroundColor;
    }
}
