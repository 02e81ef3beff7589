/*
 * Wraps a single MultipleObjectHeader as an event object; unlike the response events it has no
 * request code and does not extend EventObject, so only the header travels with it.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

public class BranchDataEvent {
    MultipleObjectHeader multipleObjectHeader;
    public BranchDataEvent(MultipleObjectHeader multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;
    }

    public MultipleObjectHeader getMultipleObjectHeader() {
        return multipleObjectHeader;
    }

    public void setMultipleObjectHeader(MultipleObjectHeader multipleObjectHeader) {
        this.multipleObjectHeader = multipleObjectHeader;
    }
}
