package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

/**
 * One membership of a group: the member user.
 */
public final class GroupMember implements Serializable {
    private User user;

    public final User getUser() {
        return this.user;
    }
}
