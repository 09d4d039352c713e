/*
 * A single choice of a user field: id, display value and integer index, each stored and returned
 * as given. index starts at 0 like any int field, so an unset index reads the same as an index of
 * 0.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class CompanyUserFieldOption implements Serializable {
    public static final int $stable = 8;
    private String id;
    private int index;
    private String value;

    public final String getId() {
        return this.id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
