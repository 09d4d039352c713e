package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * The groups a gallery is shared with.
 */
public final class GalleryGroupCollection implements Serializable {
    private List<GalleryGroup> items;

    public final List<GalleryGroup> getItems() {
        return this.items;
    }
}
