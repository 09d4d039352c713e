/*
 * Carries a tag's text with its company scope, given as a single companyId, a companyIds list, or
 * both. Nothing here ties the two together, and all fields start null until set.
 */
package com.lornera.greenfly.domain.graphql;

import java.io.Serializable;
import java.util.List;

public final class TagInput implements Serializable {
    public final static int $stable = 8;
    private String companyId;
    /**
     * The list is stored by reference, so later changes to it show through getCompanyIds.
     */
    private List<String> companyIds;
    private String tag;

    public final String getCompanyId() {
        return this.companyId;
    }

    public final List<String> getCompanyIds() {
        return this.companyIds;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setCompanyId(String v) {
        this.companyId = v;
    }

    public final void setCompanyIds(List<String> v) {
        this.companyIds = v;
    }

    public final void setTag(String v) {
        this.tag = v;
    }

}
