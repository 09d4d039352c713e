package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of media, filled field by field by MediaCollectionDeserializer; total counts every match.
 */
public final class MediaCollection implements Serializable {
    private List<Media> items;
    private Pagination pagination;
    private int total;
    private UserCollection userCollection;

    public final List<Media> getItems() {
        return this.items;
    }

    public final Pagination getPagination() {
        return this.pagination;
    }

    public final int getTotal() {
        return this.total;
    }

    public final UserCollection getUserCollection() {
        return this.userCollection;
    }

    public final void setItems(List<Media> items) {
        this.items = items;
    }

    public final void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setUserCollection(UserCollection userCollection) {
        this.userCollection = userCollection;
    }
}
