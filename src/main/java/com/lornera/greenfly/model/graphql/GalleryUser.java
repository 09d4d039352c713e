package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;

/**
 * A user a gallery is shared with, picked by the user's id, name and photo.
 */
public final class GalleryUser implements Serializable, Selectable {
    private User user;

    public final User getUser() {
        return this.user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    @Override
    public String getSelectableId() {
        return this.user == null ? null : this.user.getSelectableId();
    }

    @Override
    public String getSelectableName() {
        return this.user == null ? null : this.user.getSelectableName();
    }

    @Override
    public String getSelectablePhoto() {
        return this.user == null ? null : this.user.getSelectablePhoto();
    }
}
