/*
 * Decodes one group record and its nested detail records in a single Gson pass; the array under
 * IAS_DETAIL_GRP_List becomes DetailsGroupList objects, each reading its own keys.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssistantGroupList
{
    @SerializedName("Code")
    String Code;
    @SerializedName("Name")
    String Name;
    @SerializedName("GroupCode")
    String  GroupCode;
    @SerializedName("MainGroupCode")
    String  MainGroupCode;
    @SerializedName("SubGroupCode")
    String  SubGroupCode;
    /**
     * Left null, not empty, when the JSON has no IAS_DETAIL_GRP_List key, and the getter returns
     * this same list object.
     */
    @SerializedName("IAS_DETAIL_GRP_List")
    List<DetailsGroupList> detailsGroupList;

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

    public List<DetailsGroupList> getDetailsGroupList()
    {
        return detailsGroupList;
    }
}
