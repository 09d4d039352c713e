package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;

/**
 * A company group of users; picked as one item that stands for all its members.
 */
public final class Group implements Serializable, Selectable {
    private String id;
    private String title;
    private int totalMembers;

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTotalMembers() {
        return this.totalMembers;
    }

    @Override
    public String getSelectableId() {
        return this.id;
    }

    @Override
    public String getSelectableName() {
        return this.title;
    }

    /**
     * Groups have no image.
     */
    @Override
    public String getSelectablePhoto() {
        return null;
    }

    @Override
    public int getSize() {
        return this.totalMembers;
    }
}
