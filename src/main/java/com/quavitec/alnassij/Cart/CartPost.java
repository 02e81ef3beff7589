/*
 * Request wrapper that adds one CartPostValue, reachable through its accessors, to the fields
 * inherited from PostObject.
 */
package com.quavitec.alnassij.Cart;

import com.quavitec.alnassij.Utilities.PostObject;

public class CartPost extends PostObject {

    CartPostValue value;

    public CartPostValue getValue() {
        return value;
    }

    public void setValue(CartPostValue value) {
        this.value = value;
    }
}
