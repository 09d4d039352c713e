/*
 * Links a User to a Conversation and records created, updated and lastParticipated times.
 * Conversation holds a collection of these objects, so the two can reference each other. Java
 * serialization writes each object once and restores the shared references, so the cycle does not
 * loop.
 */
package com.lornera.greenfly.model.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;

public final class ConversationParticipant implements Serializable {
    public static final int $stable = 8;
    private Conversation conversation;
    private Date created;
    private String id;
    /**
     * lastParticipated is kept apart from updated, and no method derives one from the other.
     */
    private Date lastParticipated;
    private User participant;
    private Date updated;

    public final Conversation getConversation() {
        return this.conversation;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final String getId() {
        return this.id;
    }

    public final Date getLastParticipated() {
        return this.lastParticipated;
    }

    public final User getParticipant() {
        return this.participant;
    }

    public final Date getUpdated() {
        return this.updated;
    }

    public final void setConversation(@Nullable Conversation conversation) {
        this.conversation = conversation;
    }

    public final void setCreated(@Nullable Date created) {
        this.created = created;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLastParticipated(@Nullable Date lastParticipated) {
        this.lastParticipated = lastParticipated;
    }

    public final void setParticipant(@Nullable User participant) {
        this.participant = participant;
    }

    public final void setUpdated(@Nullable Date updated) {
        this.updated = updated;
    }
}
