package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a group's members.
 */
public final class GroupMemberCollection implements Serializable {
    private List<GroupMember> items;

    public final List<GroupMember> getItems() {
        return this.items;
    }
}
