/*
 * Describes an object embedded in a conversation: id, title, text, thumbnail URL, creator, due
 * date, a ConversationEmbedType and a MediaType subtype. Fields are stored and returned as given,
 * with no checks between them.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;

public final class ConversationEmbed implements Serializable {
    public static final int $stable = 8;
    private User creator;
    private Date dueDate;
    private String id;
    /**
     * subtype uses MediaType, not ConversationEmbedType. The two enums are set independently, so
     * nothing ties a subtype to a type.
     */
    private MediaType subtype;
    private String text;
    /**
     * thumbnailUrl is held as a raw string and is not parsed or checked here.
     */
    private String thumbnailUrl;
    private String title;
    private ConversationEmbedType type;

    public final User getCreator() {
        return creator;
    }

    /**
     * Returns the held Date rather than a copy, so a caller that changes it changes the stored due
     * date.
     */
    public final Date getDueDate() {
        return dueDate;
    }

    public final String getId() {
        return id;
    }

    public final MediaType getSubtype() {
        return subtype;
    }

    public final String getText() {
        return text;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final ConversationEmbedType getType() {
        return type;
    }

    public final void setCreator(@Nullable User creator) {
        this.creator = creator;
    }

    public final void setDueDate(@Nullable Date dueDate) {
        this.dueDate = dueDate;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setSubtype(MediaType subtype) {
        this.subtype = subtype;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setThumbnailUrl(@Nullable String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setType(ConversationEmbedType type) {
        this.type = type;
    }
}
