package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of galleries; total counts every match, and userCollection holds the gallery users when
 * the query asks for them.
 */
public final class GalleryCollection implements Serializable {
    private List<Gallery> items;
    private int total;
    private UserCollection userCollection;

    public final List<Gallery> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }

    public final UserCollection getUserCollection() {
        return this.userCollection;
    }
}
