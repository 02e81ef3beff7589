/*
 * Request body type for a used-machine submission: a PostObject that carries one UsedMachineValue
 * through its getter and setter.
 */
package com.quavitec.alnassij.UsedMachines.Add;

import com.quavitec.alnassij.Utilities.PostObject;

public class UsedMachinePost extends PostObject {

    UsedMachineValue value;

    public UsedMachineValue getValue()
    {
        return value;
    }

    public void setValue(UsedMachineValue value)
    {
        this.value = value;
    }
}
