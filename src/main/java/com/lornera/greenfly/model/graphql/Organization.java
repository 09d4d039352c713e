package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;

/**
 * An organization that companies belong to; picked by its id, name and logo.
 */
public final class Organization implements Serializable, Selectable {
    private String id;
    private String logoUrl;
    private String name;

    public final String getId() {
        return this.id;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String getSelectableId() {
        return this.id;
    }

    @Override
    public String getSelectableName() {
        return this.name;
    }

    @Override
    public String getSelectablePhoto() {
        return this.logoUrl;
    }
}
