/*
 * Maps a suggestion entry from the Gson keys SG_Name_F, SG_Name_L and SG_Type onto differently
 * named fields, and stores it in Realm.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ContactUsSuggesstions extends RealmObject
{
    @SerializedName("SG_Name_F")
    String  SuggestionForgein;
    @SerializedName("SG_Name_L")
    String  SuggestionLocal;
    @SerializedName("SG_Type")
    int     SuggestionType;

    public String getSuggestionForgein()
    {
        return SuggestionForgein;
    }

    public String getSuggestionLocal()
    {
        return SuggestionLocal;
    }

    public int getSuggestionType()
    {
        return SuggestionType;
    }
}
