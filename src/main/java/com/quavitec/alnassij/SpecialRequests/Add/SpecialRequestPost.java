/*
 * Holds the SpecialRequestValue that AddSpecialRequestActivity sends with the save request, on top
 * of PostObject.
 */
package com.quavitec.alnassij.SpecialRequests.Add;

import com.quavitec.alnassij.Utilities.PostObject;

public class SpecialRequestPost extends PostObject {
    SpecialRequestValue value ;
    public SpecialRequestValue getValue() {
        return value;
    }

    public void setValue(SpecialRequestValue value) {
        this.value = value;
    }
}
