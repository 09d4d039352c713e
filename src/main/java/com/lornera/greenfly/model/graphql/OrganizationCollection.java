package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of organizations; total counts every match.
 */
public final class OrganizationCollection implements Serializable {
    private List<Organization> items;
    private int total;

    public final List<Organization> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
