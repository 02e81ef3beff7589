/*
 * Empty marker class with no fields or methods, so only its type carries information.
 */
package com.quavitec.alnassij.EventBusObjects;

public class CartsActivityAmountEvent {
}
