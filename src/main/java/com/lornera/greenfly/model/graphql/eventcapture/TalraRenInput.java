package com.lornera.greenfly.model.graphql.eventcapture;

import java.io.Serializable;
import java.util.List;

/**
 * Input for creating or editing a shortcut; it refers to companies and galleries only by id,
 * unlike TalraRen, which holds the full objects.
 */
public final class TalraRenInput implements Serializable {
    public static final int $stable = 8;
    /**
     * Holds ids only; the list is stored as given, without copying or de-duplication.
     */
    private List<String> companyIds;
    private List<String> galleryIds;
    /**
     * Uses the Input variant of the template, not TalraRenMediaTemplate.
     */
    private TalraRenMediaTemplateInput mediaTemplate;
    private String organizationId;
    private String title;


    public final List<String> getCompanyIds() {
        return this.companyIds;
    }

    public final List<String> getGalleryIds() {
        return this.galleryIds;
    }

    public final TalraRenMediaTemplateInput getMediaTemplate() {
        return this.mediaTemplate;
    }

    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final String getTitle() {
        return this.title;
    }


    public final void setCompanyIds(List<String> companyIds) {
        this.companyIds = companyIds;
    }


    public final void setGalleryIds(List<String> galleryIds) {
        this.galleryIds = galleryIds;
    }


    public final void setMediaTemplate(TalraRenMediaTemplateInput talraRenMediaTemplateInput) {
        this.mediaTemplate = talraRenMediaTemplateInput;
    }


    public final void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }


    public final void setTitle(String title) {
        this.title = title;
    }
}
