/*
 * Only the type differs from EventObject; it lets subscribers receive these responses separately
 * from the other response events.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.ServerConnection.ResponseObject;

public class ConfirmationEvent extends EventObject   {
    public ConfirmationEvent(ResponseObject responseObject, int requestCode) {
        super(responseObject, requestCode);
    }
}
