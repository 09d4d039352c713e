package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of groups.
 */
public final class GroupCollection implements Serializable {
    private List<Group> items;

    public final List<Group> getItems() {
        return this.items;
    }
}
