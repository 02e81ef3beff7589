/*
 * Pairs an image id with a name, both set in the constructor and read through getters.
 */
package com.quavitec.alnassij.Main;

public class MainItem {
    int ImageId;
    String Name;

    public MainItem(int ImageId, String Name) {
        this.ImageId = ImageId;
        this.Name = Name;
    }

    public int getImageId() {
        return ImageId;
    }

    public String getName() {
        return Name;
    }
}
