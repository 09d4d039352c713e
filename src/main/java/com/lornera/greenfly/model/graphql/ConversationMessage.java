/*
 * One message in a conversation: id, creator, send time, text and a ConversationMessageType, each
 * behind a plain accessor.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.ConversationMessageType;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;

public final class ConversationMessage implements Serializable {
    public static final int $stable = 8;
    private User creator;
    private String id;
    private Date sent;
    /**
     * text can be null, because setText accepts null, so callers that display or compare it must
     * allow for that.
     */
    private String text;
    private ConversationMessageType type;

    public final User getCreator() {
        return this.creator;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the Date held, not a copy, so mutating it changes this message's sent time.
     */
    public final Date getSent() {
        return this.sent;
    }

    public final String getText() {
        return this.text;
    }

    public final ConversationMessageType getType() {
        return this.type;
    }

    public final void setCreator(@Nullable User creator) {
        this.creator = creator;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setSent(@Nullable Date sent) {
        this.sent = sent;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setType(ConversationMessageType type) {
        this.type = type;
    }
}
