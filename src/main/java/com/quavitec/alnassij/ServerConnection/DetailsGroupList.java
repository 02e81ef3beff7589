/*
 * Holds one detail record read by Gson and is the element type of AssistantGroupList's detail
 * list; it exposes only getters, so its values come from decoding.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

public class DetailsGroupList
{
    @SerializedName("Code")
    String Code;
    @SerializedName("Name")
    String Name;
    @SerializedName("GroupCode")
    String GroupCode;
    @SerializedName("MainGroupCode")
    String MainGroupCode;
    @SerializedName("SubGroupCode")
    String SubGroupCode;
    /**
     * AssistantGroupCode is the only field that AssistantGroupList does not also declare; when the
     * key is missing it stays null, and the getter returns null.
     */
    @SerializedName("AssistantGroupCode")
    String AssistantGroupCode;

    public String getCode()
    {
        return Code;
    }

    public String getName()
    {
        return Name;
    }

    public String getGroupCode()
    {
        return GroupCode;
    }

    public String getMainGroupCode()
    {
        return MainGroupCode;
    }

    public String getSubGroupCode()
    {
        return SubGroupCode;
    }

    public String getAssistantGroupCode()
    {
        return AssistantGroupCode;
    }
}
