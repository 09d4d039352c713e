/*
 * Serializable company record with name, logo, numeric ID, bitrate, branding key, intro video URL,
 * updated terms and a Flags group, filled through setters and printed by toString.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.enums.BrandingType;
import com.lornera.greenfly.model.graphql.TermsOfService;

import java.io.Serializable;

public class Company implements Serializable {

    /**
     * A fixed serialization ID keeps stored instances readable across compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 2722298769194054493L;

    private String brandIntroVideoUrl;
    /**
     * Holds a BrandingType constant, the same type BrandingSchema uses to pick colors and themes.
     */
    private BrandingType brandSchemaKey;
    private long id;
    private String logo;
    private String name;
    private double bitrate;
    private TermsOfService termsUpdated;
    private Flags flags;

    public double getBitrate() {
        return bitrate;
    }

    public String getBrandIntroVideoUrl() {
        return brandIntroVideoUrl;
    }

    public BrandingType getBrandSchemaKey() {
        return brandSchemaKey;
    }

    public Flags getFlags() {
        return flags;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public TermsOfService getTermsUpdated() {
        return termsUpdated;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public void setBrandIntroVideoUrl(String brandIntroVideoUrl) {
        this.brandIntroVideoUrl = brandIntroVideoUrl;
    }

    public void setBrandSchemaKey(BrandingType brandSchemaKey) {
        this.brandSchemaKey = brandSchemaKey;
    }

    public void setFlags(Flags flags) {
        this.flags = flags;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTermsUpdated(TermsOfService termsUpdated) {
        this.termsUpdated = termsUpdated;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("Company:");
        out.append("\n - id: ").append(id);
        out.append("\n - logo: ").append(logo);
        out.append("\n - name: ").append(name);
        out.append("\n - bitrate: ").append(bitrate);
        // termsUpdated is printed through its own toString, or as "null" when unset.
        out.append("\n - termsUpdated:\n").append(termsUpdated);
        return out.toString();
    }

    /**
     * Serializable because it is a field of Company, whose whole object graph must serialize;
     * supportsImages defaults to false.
     */
    public static class Flags implements Serializable {

        private boolean supportsImages;

        public boolean isSupportsImages() {
            return supportsImages;
        }

        public void setSupportsImages(boolean supportsImages) {
            this.supportsImages = supportsImages;
        }
    }
}
