/*
 * Pairs a server ResponseObject with an integer request code, both fixed at construction but
 * replaceable through setters. Each response event subclass inherits both fields unchanged, so a
 * receiver can check the request code to decide which response it is handling.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.ServerConnection.ResponseObject;

public class EventObject
{
    ResponseObject responseObject;
    int RequestCode;

    public EventObject(ResponseObject responseObject, int requestCode) {
        this.responseObject = responseObject;
        RequestCode = requestCode;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public int getRequestCode() {
        return RequestCode;
    }

    public void setRequestCode(int requestCode) {
        RequestCode = requestCode;
    }
}
