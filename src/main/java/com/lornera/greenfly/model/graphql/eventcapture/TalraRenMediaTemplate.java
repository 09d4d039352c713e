/*
 * Holds a description and a list of tags for a TalraRen media template, readable through getters.
 */
package com.lornera.greenfly.model.graphql.eventcapture;

import java.io.Serializable;
import java.util.List;

public final class TalraRenMediaTemplate implements Serializable {
    public static final int $stable = 8;
    private String description;
    /**
     * May be null; getTags returns the stored list itself, not a copy.
     */
    private List<String> tags;

    public final String getDescription() {
        return this.description;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
