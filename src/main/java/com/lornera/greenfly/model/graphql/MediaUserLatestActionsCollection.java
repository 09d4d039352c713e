package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

import ai.user.status.MediaUserLatestActionsFields;

/**
 * The latest actions of users on a media item: one page of items (each with its user) and the
 * total count.
 */
public final class MediaUserLatestActionsCollection implements Serializable {
    private List<MediaUserLatestActionsFields> items;
    private int total;

    public List<MediaUserLatestActionsFields> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
