/*
 * Realm model holding four string fields with no primary key, so Realm allows several records with
 * identical values.
 */
package com.quavitec.alnassij.DataBase;

import io.realm.RealmObject;

public class SystemActivity extends RealmObject {
    String Name, Code, ImagePath, Year;

    public SystemActivity() {
    }

    /**
     * Only this getter turns a null path into an empty string; the other getters here may return
     * null.
     */
    public String getImagePath() {
        if (ImagePath == null)
            return "";
        else return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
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

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
