package com.quavitec.alnassij.ServerConnection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of every reply of the web service: the result, and either one object or a list of them.
 */
public class ResponseObject {
    @SerializedName("Result")
    Result Result;

    @SerializedName("SingleObjectHeader")
    SingleObjectHeader SingleObjectHeader;

    @SerializedName("MultipleObjectHeaderList")
    List<MultipleObjectHeader> MultipleObjectHeaderList;

    public Result getResult() {
        return Result;
    }

    public SingleObjectHeader getSingleObjectHeader() {
        return SingleObjectHeader;
    }

    public List<MultipleObjectHeader> getMultipleObjectHeaderList() {
        return MultipleObjectHeaderList;
    }
}
