/*
 * Holds a description and tag list for a media template being written, as a mutable serializable
 * object.
 */
package com.lornera.greenfly.model.graphql.eventcapture;

import java.io.Serializable;
import java.util.List;

/**
 * Write-side twin of TalraRenMediaTemplate; both fields are settable here.
 */
public final class TalraRenMediaTemplateInput implements Serializable {
    public static final int $stable = 8;
    private String description;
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


    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getTags; null is kept as null.
     */
    public final void setTags(List<String> tags) {
        this.tags = tags;
    }
}
