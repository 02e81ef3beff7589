/*
 * Callback contract that passes a chosen cart quantity as a single int.
 */
package com.quavitec.alnassij.ProductDetails;

public interface ValueToCartInterface {
    void getValueToCart(int ValueToCart);
}
