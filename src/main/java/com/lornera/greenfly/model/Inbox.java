/*
 * Inbox entry that extends RequestBase with an archived flag, share type and content, share
 * results, responses, companies, an icon and a URL. The nested enums use @SerializedName to match
 * lowercase wire names such as videoPost to their constants. Two entries are equal when the ids
 * from getId match. clone delegates to the superclass and yields null if cloning is refused.
 * toString builds a multi-line debug dump and ends it with the RequestBase text.
 */
package com.lornera.greenfly.model;

import app.util.StringFormatter;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Inbox extends RequestBase implements Serializable, Cloneable {

    private static final long serialVersionUID = 2722271542234054493L;
    private boolean archived;
    private List<Company> companies;
    private Icon icon;
    private List<Response> responses;
    private ShareContent shareContent;
    private List<ShareResult> shareResults;
    private ShareType shareType;
    private List<UnifiedShare> shares;
    private String url;

    /**
     * Returns null instead of throwing when the superclass raises CloneNotSupportedException, so
     * callers must check the result for null before use.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    /**
     * Accepts an Inbox or any subclass and compares only the values returned by getId, using ==.
     * Fields such as archived, url or the lists play no part in equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!Inbox.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        return ((Inbox) obj).getId() == getId();
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public Icon getIcon() {
        return icon;
    }

    public List<Response> getResponses() {
        return responses;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public List<ShareResult> getShareResults() {
        return shareResults;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public List<UnifiedShare> getShares() {
        return shares;
    }

    public String getUrl() {
        return url;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareResults(List<ShareResult> shareResults) {
        this.shareResults = shareResults;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setShares(List<UnifiedShare> shares) {
        this.shares = shares;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints archived and share type, then url and share content through
     * StringFormatter.appendField. Next come the items of each non-null list, concatenated after a
     * heading with no separator between them, and last the RequestBase toString. A null list is
     * left out entirely, but an empty list still prints its heading.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Inbox:");
        builder.append("\n - archived: " + archived);
        builder.append("\n - shareType: " + shareType);
        builder.append(StringFormatter.appendField(new StringBuilder("\n - url: "), url, builder, "\n - shareContent: ")
                .append(shareContent).toString());
        if (shareResults != null) {
            builder.append("\n - shareResults:\n");
            for (ShareResult shareResult : shareResults) {
                builder.append(shareResult);
            }
        }
        if (responses != null) {
            builder.append("\n - responses:\n");
            for (Response response : responses) {
                builder.append(response);
            }
        }
        if (companies != null) {
            builder.append("\n - companies:\n");
            for (Company company : companies) {
                builder.append(company);
            }
        }
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Entry in the responses list, carrying a name and a photo string.
     */
    public static class Response implements Serializable {

        private String name;
        private String photo;
        private String responded;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

    }

    public enum Icon {
        @SerializedName("video")
        VIDEO,
        @SerializedName("share")
        SHARE,
        @SerializedName("topic")
        TOPIC,
        @SerializedName("answered")
        ANSWERED
    }


    /**
     * Share kinds, read from the wire names link, videoPost and imagePost.
     */
    public enum ShareType {
        @SerializedName("link")
        LINK,
        @SerializedName("videoPost")
        VIDEO_POST,
        @SerializedName("imagePost")
        IMAGE_POST
    }

}
