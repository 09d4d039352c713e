/*
 * Holds one TalraRen record as a mutable, serializable bean: its id, title, owning organization,
 * media template, target companies and galleries, a per-company media count and a media
 * collection. Every field starts null, or zero for the count, and setters store what they are
 * given without checks, so readers must expect nulls. galleriesWithoutNulls is the only derived
 * value, giving a null-free copy of the gallery list.
 */
package com.lornera.greenfly.model.graphql.eventcapture;

import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.model.graphql.GalleryMediaCollection;
import com.lornera.greenfly.model.graphql.Organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TalraRen implements Serializable {
    public static final int $stable = 8;

    private String id;

    /**
     * Returns a new list, never null: an unset gallery list gives an empty list, and null elements
     * are dropped, so [g1, null, g2] yields [g1, g2]. Changes to the result do not touch the
     * stored list.
     */
    public final List<Gallery> galleriesWithoutNulls() {
        List<Gallery> arrayList = new ArrayList<>();
        List<Gallery> list = galleries;
        if (list != null) {
            for (Gallery it : list) {
                if (it != null) {
                    arrayList.add(it);
                }
            }
        }
        return arrayList;
    }
    private Organization organization;
    private String title;
    private TalraRenMediaTemplate mediaTemplate;
    private List<Company> companies;
    /**
     * Plain int, so it reads 0 until set.
     */
    private int mediaCountPerCompany;
    /**
     * May be null and may contain null entries; use galleriesWithoutNulls to iterate without those
     * checks.
     */
    private List<Gallery> galleries;
    private GalleryMediaCollection mediaCollection;

    public final List<Company> getCompanies() {
        return this.companies;
    }

    public final List<Gallery> getGalleries() {
        return this.galleries;
    }

    public final String getId() {
        return this.id;
    }

    public final GalleryMediaCollection getMediaCollection() {
        return this.mediaCollection;
    }

    public final int getMediaCountPerCompany() {
        return this.mediaCountPerCompany;
    }

    public final TalraRenMediaTemplate getMediaTemplate() {
        return this.mediaTemplate;
    }

    public final Organization getOrganization() {
        return this.organization;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public final void setGalleries(List<Gallery> galleries) {
        this.galleries = galleries;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMediaCollection(GalleryMediaCollection galleryMediaCollection) {
        this.mediaCollection = galleryMediaCollection;
    }

    public final void setMediaCountPerCompany(int mediaCountPerCompany) {
        this.mediaCountPerCompany = mediaCountPerCompany;
    }

    public final void setMediaTemplate(TalraRenMediaTemplate talraRenMediaTemplate) {
        this.mediaTemplate = talraRenMediaTemplate;
    }

    public final void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
