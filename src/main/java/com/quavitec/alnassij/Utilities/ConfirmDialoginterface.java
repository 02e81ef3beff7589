/*
 * Callbacks for a code-entry dialog: submit a code, resend it, or confirm an order.
 */
package com.quavitec.alnassij.Utilities;

public interface ConfirmDialoginterface {
    void SendConfirmation(String Code);
    void ResendConfirmationCode();
    void SendOrderConfirmation(String Code, int OrderModelType);
}
