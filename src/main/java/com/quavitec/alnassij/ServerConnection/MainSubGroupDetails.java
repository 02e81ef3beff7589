/*
 * Decodes a group record together with its nested IAS_SUB_GRP_DTL_List array, whose elements Gson
 * turns into SubGroupDetails. MultipleObjectHeader holds lists of this type under
 * IAS_MAIN_SUB_GRP_DTL_List, which gives a three-level nesting.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainSubGroupDetails
{
    @SerializedName("Code")
    String              Code;
    @SerializedName("Name")
    String              Name;
    @SerializedName("GroupCode")
    String              GroupCode;
    @SerializedName("IAS_SUB_GRP_DTL_List")
    List<SubGroupDetails> subGroupDetailsList;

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

    public List<SubGroupDetails> getSubGroupDetailsList()
    {
        return subGroupDetailsList;
    }
}
