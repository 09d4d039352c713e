/*
 * Serializable holder of media items, text and description, a target company and gallery, tag and
 * option lists, request details such as due date and instructions, and several boolean options, so
 * they can travel as one object. It holds no logic: fields are set one by one through setters and
 * read back through getters. Unset references stay null, booleans false and numbers 0. Candidate
 * companies, galleries and tags are kept as Selectable lists beside the single company and gallery
 * fields.
 */
package com.lornera.greenfly.model;

import app.media.BaseMediaItem;

import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.model.graphql.enums.Orientation;

import java.io.Serializable;
import java.util.List;

public class CameraInfo implements Serializable {

    /**
     * A fixed ID keeps serialized instances readable after compatible field changes, with added
     * fields taking their default values.
     */
    private static final long serialVersionUID = 2784261549128354493L;

    private double bitrate;
    /**
     * Together with media, these lists must hold serializable elements at runtime, or writing this
     * object fails with NotSerializableException.
     */
    private List<Selectable> companies;
    /**
     * Written fully qualified because this package has its own Company class; this field holds the
     * graphql one.
     */
    private com.lornera.greenfly.model.graphql.Company company;
    private boolean createRequest;
    private String description;
    /**
     * Kept as a plain string; no parsing or format check happens here.
     */
    private String due;
    private int duration;
    private String talraRenId;
    private boolean externalPost;
    private boolean fromGallery;
    private List<Selectable> galleries;
    private Gallery gallery;
    private String id;
    private String instructions;
    /**
     * Holds whatever list the setter received, with no copy made, so later changes by the caller
     * show through.
     */
    private List<BaseMediaItem> media;
    /**
     * Like the other booleans this defaults to false, so each option is off until its setter runs.
     */
    private boolean post;
    private boolean saveToCameraRoll;
    private List<Selectable> tags;
    private String text;
    private Orientation orientation;
    /**
     * Only set and read through its accessors; this class never generates it.
     */
    private String uploadViewTrackerId;

    /**
     * Static accessor for the serialization constant, so callers can read it without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public double getBitrate() {
        return bitrate;
    }

    public List<Selectable> getCompanies() {
        return companies;
    }

    public com.lornera.greenfly.model.graphql.Company getCompany() {
        return company;
    }

    public String getDescription() {
        return description;
    }

    public String getDue() {
        return due;
    }

    public int getDuration() {
        return duration;
    }

    public String getTalraRenId() {
        return talraRenId;
    }

    public List<Selectable> getGalleries() {
        return galleries;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public String getId() {
        return id;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<BaseMediaItem> getMedia() {
        return media;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public List<Selectable> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public String getUploadViewTrackerId() {
        return uploadViewTrackerId;
    }

    public boolean isCreateRequest() {
        return createRequest;
    }

    public boolean isExternalPost() {
        return externalPost;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public boolean isPost() {
        return post;
    }

    public boolean isSaveToCameraRoll() {
        return saveToCameraRoll;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public void setCompanies(List<Selectable> companies) {
        this.companies = companies;
    }

    public void setCompany(com.lornera.greenfly.model.graphql.Company company) {
        this.company = company;
    }

    public void setCreateRequest(boolean createRequest) {
        this.createRequest = createRequest;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTalraRenId(String talraRenId) {
        this.talraRenId = talraRenId;
    }

    public void setExternalPost(boolean externalPost) {
        this.externalPost = externalPost;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public void setGalleries(List<Selectable> galleries) {
        this.galleries = galleries;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setMedia(List<BaseMediaItem> media) {
        this.media = media;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setSaveToCameraRoll(boolean saveToCameraRoll) {
        this.saveToCameraRoll = saveToCameraRoll;
    }

    public void setTags(List<Selectable> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUploadViewTrackerId(String uploadViewTrackerId) {
        this.uploadViewTrackerId = uploadViewTrackerId;
    }
}
