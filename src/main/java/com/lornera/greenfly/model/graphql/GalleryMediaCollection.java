package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.GalleryMedia;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a gallery's media as grid items; total counts every match.
 */
public final class GalleryMediaCollection implements Serializable {
    private List<GalleryMedia> items;
    private int total;

    public final List<GalleryMedia> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
