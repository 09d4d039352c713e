package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * The users a gallery is shared with.
 */
public final class GalleryUserCollection implements Serializable {
    private List<GalleryUser> items;

    public final List<GalleryUser> getItems() {
        return this.items;
    }
}
