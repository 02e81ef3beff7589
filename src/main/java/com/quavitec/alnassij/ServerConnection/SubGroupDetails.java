/*
 * Gson model of one sub group. It holds the sub group's own code and name, the codes of the group
 * and main group above it, and the nested assistant group list read from the key
 * IAS_ASSISTANT_GRP_DTL_List. All fields are read through getters only.
 */
package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubGroupDetails {
    @SerializedName("Code")
    String Code;

    @SerializedName("Name")
    String Name;

    @SerializedName("GroupCode")
    String GroupCode;

    @SerializedName("MainGroupCode")
    String MainGroupCode;

    @SerializedName("IAS_ASSISTANT_GRP_DTL_List")
    List<AssistantGroupList> assistanGroupList;

    public List<AssistantGroupList> getAssistanGroupList() {
        return assistanGroupList;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public String getMainGroupCode() {
        return MainGroupCode;
    }
}
