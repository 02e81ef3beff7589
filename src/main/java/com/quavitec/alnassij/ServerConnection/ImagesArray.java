/*
 * Holds one unannotated Value string, read under the JSON key Value.
 */
package com.quavitec.alnassij.ServerConnection;

public class ImagesArray
{
    String Value;

    public String getValue()
    {
        return Value;
    }
}
