/*
 * Carries the GroupsAllLevels item of a tapped row; GroupAdatper posts it on the default EventBus
 * using the holder's current adapter position.
 */
package com.quavitec.alnassij.EventBusObjects;

import com.quavitec.alnassij.DataBase.GroupsAllLevels;

public class OnGroupClicked {
    GroupsAllLevels groupItem;
    public OnGroupClicked(GroupsAllLevels groupItem) {
        this.groupItem = groupItem;
    }
    public GroupsAllLevels getGroupItem() {
        return groupItem;
    }
    public void setGroupItem(GroupsAllLevels groupItem) {
        this.groupItem = groupItem;
    }
}
