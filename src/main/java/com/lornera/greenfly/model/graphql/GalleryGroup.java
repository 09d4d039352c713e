package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;

/**
 * A group a gallery is shared with; it stands for all the group's members.
 */
public final class GalleryGroup implements Serializable, Selectable {
    private Group group;

    public final Group getGroup() {
        return this.group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public String getSelectableId() {
        return this.group == null ? null : this.group.getId();
    }

    @Override
    public String getSelectableName() {
        return this.group == null ? null : this.group.getTitle();
    }

    @Override
    public String getSelectablePhoto() {
        return null;
    }

    @Override
    public int getSize() {
        return this.group == null ? 0 : this.group.getTotalMembers();
    }
}
