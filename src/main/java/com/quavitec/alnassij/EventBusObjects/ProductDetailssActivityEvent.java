/*
 * An EventObject with no added fields; its distinct class is what lets an event-bus subscriber
 * select these posts by type.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.ServerConnection.ResponseObject;

public class ProductDetailssActivityEvent extends EventObject
{
    public ProductDetailssActivityEvent(ResponseObject responseObject, int requestCode) {
        super(responseObject, requestCode);
    }
}
