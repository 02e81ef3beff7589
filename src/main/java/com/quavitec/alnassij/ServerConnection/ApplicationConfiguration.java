/*
 * Holds one configuration entry that Gson decodes from the keys named in each @SerializedName and
 * that Realm persists as a RealmObject; it has getters but no setters.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ApplicationConfiguration extends RealmObject
{
    @SerializedName("GridIcon")
    String  GridIcon;
    @SerializedName("Hide")
    String  Hide;
    /**
     * ID is the Realm primary key, so two entries with the same ID cannot exist as separate rows.
     */
    @PrimaryKey
    @SerializedName("ID")
    int     ID;
    @SerializedName("MenuIcon")
    String  MenuIcon;
    @SerializedName("Order")
    int     Order;
    @SerializedName("Type")
    String  Type;

    public String getGridIcon()
    {
        return GridIcon;
    }

    public String getHide()
    {
        return Hide;
    }

    public int getID()
    {
        return ID;
    }

    public String getMenuIcon()
    {
        return MenuIcon;
    }

    public int getOrder()
    {
        return Order;
    }

    public String getType()
    {
        return Type;
    }
}
