/*
 * Company-scoped text tag that can appear in selection lists through Selectable. Its selectable id
 * and name both come from the tag text rather than from id, and it offers no photo.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;
import java.util.Date;

public final class Tag implements Serializable, Selectable {
    public static final int $stable = 8;
    private Company company;
    private Date created;
    private User createdBy;
    private String id;
    private String tag;

    public final Company getCompany() {
        return this.company;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final User getCreatedBy() {
        return this.createdBy;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public String getSelectableId() {
        return getSelectableName();
    }

    @Override
    public String getSelectableName() {
        return this.tag;
    }

    @Override
    public String getSelectablePhoto() {
        // Always null; a Tag carries no image.
        return null;
    }

    @Override
    public int getSize() {
        // Delegates to Selectable's default size instead of defining its own.
        return Selectable.DefaultImpls.getSize(this);
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setCompany(Company company) {
        this.company = company;
    }

    public final void setCreated(Date date) {
        this.created = date;
    }

    public final void setCreatedBy(User user) {
        this.createdBy = user;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
