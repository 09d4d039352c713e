/*
 * Serializable record of a conversation: id, title and subtitle, type and status enums, creator
 * and updater, timestamps, the latest message, participants, icons and flags such as archived,
 * muted and newMessages. All state lives in private fields with plain getters and setters; nothing
 * is derived or validated. Participants sit in a ConversationParticipantCollection whose items
 * each point back to a Conversation. The object graph can therefore be cyclic, and serializing one
 * conversation pulls in every non-null object it reaches.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.ConversationStatus;
import com.lornera.greenfly.model.graphql.enums.ConversationType;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class Conversation implements Serializable {
    public static final int $stable = 8;
    /**
     * archived, muted and newMessages are primitive booleans, so they start false and can never be
     * null, unlike the object fields.
     */
    private boolean archived;
    private Company company;
    private ConversationParticipantCollection conversationParticipantCollection;
    private Date created;
    private User createdBy;
    /**
     * icons is a list of plain strings and stays null until setIcons is given one.
     */
    private List<String> icons;
    private String id;
    /**
     * lastMessageSent is kept apart from latestMessage.getSent(), and no method here keeps the two
     * in step.
     */
    private Date lastMessageSent;
    /**
     * Only a single ConversationMessage is stored here, not a list of messages.
     */
    private ConversationMessage latestMessage;
    private boolean muted;
    private boolean newMessages;
    /**
     * This reference is set on its own and is not derived from the participant collection, so it
     * stays null unless set.
     */
    private User singleDirectMessageUser;
    private ConversationStatus status;
    private String subtitle;
    private String title;
    private ConversationType type;
    private Date updated;
    private User updatedBy;

    public final boolean getArchived() {
        return this.archived;
    }

    public final Company getCompany() {
        return this.company;
    }

    /**
     * Returns the collection object held, not a copy, so reading its items walks straight into the
     * shared participant list.
     */
    public final ConversationParticipantCollection getConversationParticipantCollection() {
        return this.conversationParticipantCollection;
    }

    public final Date getCreated() {
        return this.created;
    }

    public final User getCreatedBy() {
        return this.createdBy;
    }

    public final List<String> getIcons() {
        return this.icons;
    }

    public final String getId() {
        return this.id;
    }

    public final Date getLastMessageSent() {
        return this.lastMessageSent;
    }

    public final ConversationMessage getLatestMessage() {
        return this.latestMessage;
    }

    public final boolean getMuted() {
        return this.muted;
    }

    public final boolean getNewMessages() {
        return this.newMessages;
    }

    public final User getSingleDirectMessageUser() {
        return this.singleDirectMessageUser;
    }

    public final ConversationStatus getStatus() {
        return this.status;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ConversationType getType() {
        return this.type;
    }

    /**
     * Returns the Date held, not a copy; mutating it changes this conversation's updated time.
     */
    public final Date getUpdated() {
        return this.updated;
    }

    public final User getUpdatedBy() {
        return this.updatedBy;
    }

    public final void setArchived(boolean archived) {
        this.archived = archived;
    }

    public final void setCompany(@Nullable Company company) {
        this.company = company;
    }

    public final void setConversationParticipantCollection(@Nullable ConversationParticipantCollection conversationParticipantCollection) {
        this.conversationParticipantCollection = conversationParticipantCollection;
    }

    public final void setCreated(@Nullable Date created) {
        this.created = created;
    }

    public final void setCreatedBy(@Nullable User createdBy) {
        this.createdBy = createdBy;
    }

    public final void setIcons(@Nullable List<String> icons) {
        this.icons = icons;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLastMessageSent(@Nullable Date lastMessageSent) {
        this.lastMessageSent = lastMessageSent;
    }

    public final void setLatestMessage(@Nullable ConversationMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setNewMessages(boolean newMessages) {
        this.newMessages = newMessages;
    }

    public final void setSingleDirectMessageUser(@Nullable User singleDirectMessageUser) {
        this.singleDirectMessageUser = singleDirectMessageUser;
    }

    public final void setStatus(ConversationStatus status) {
        this.status = status;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setType(ConversationType type) {
        this.type = type;
    }

    public final void setUpdated(@Nullable Date updated) {
        this.updated = updated;
    }

    public final void setUpdatedBy(@Nullable User updatedBy) {
        this.updatedBy = updatedBy;
    }
}
