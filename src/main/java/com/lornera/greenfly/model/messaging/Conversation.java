/*
 * Represents one messaging conversation as a mutable, serializable bean filled field by field,
 * carrying flags, counts, a title and icons, the owning company, a typed kind and a nested
 * LatestMessage snapshot. Gson annotations map JSON keys onto fields, and toString renders most
 * fields as an indented multi-line list.
 */
package com.lornera.greenfly.model.messaging;

import app.util.StringFormatter;

import com.lornera.greenfly.model.graphql.Company;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Conversation implements Serializable {
    private boolean archived;
    private Company company;
    private String creatorId;
    private String icon;
    private List<String> icons;
    private String id;
    private boolean muted;
    private LatestMessage latestMessage;
    /**
     * Maps the JSON key "new", which is a Java keyword and cannot be a field name, onto
     * newMessageCount for Gson.
     */
    @SerializedName("new")
    private int newMessageCount;
    private int participants;
    private String title;
    /**
     * Declared with no name annotations, so a JSON value must match a constant name exactly, such
     * as THREAD, for Gson to map it.
     */
    private Type type;

    public Conversation() {
    }

    @Override
    public String toString() {
        // Fields follow the header one per line in the order id, title, icon, newMessageCount,
        // latestMessage, type, muted, archived, creatorId, participants; company and icons are not
        // printed.
        StringBuilder stringBuilder = new StringBuilder("Conversation:");

        // The nested appendField calls run innermost first, so id comes before title and icon, and
        // the finished inner builder ends with the newMessageCount label and value.
        stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(StringFormatter.appendField(
                new StringBuilder("\n - id: "), this.id, stringBuilder, "\n - title: "), this.title, stringBuilder,
                "\n - icon: "), this.icon, stringBuilder, "\n - newMessageCount: ").append(this.newMessageCount)
                .toString());
        // String concatenation turns a null latestMessage into the text null; otherwise the nested
        // LatestMessage.toString output is inlined here.
        stringBuilder.append("\n - latestMessage: " + this.latestMessage);
        // An unset type is printed as null.
        stringBuilder.append("\n - type: " + (this.type == null ? null : this.type.name()));
        stringBuilder.append("\n - muted: " + this.muted);
        stringBuilder.append("\n - archived: " + this.archived);

        // creatorId and participants go through the same appendField chain, and the final toString
        // returns the whole accumulated builder.
        return stringBuilder.append(StringFormatter.appendField(new StringBuilder("\n - creatorId: "), this.creatorId,
                stringBuilder, "\n - participants: ").append(this.participants).toString()).toString();
    }

    public Company getCompany() {
        return this.company;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getIcon() {
        return this.icon;
    }

    public List<String> getIcons() {
        return this.icons;
    }

    public String getId() {
        return this.id;
    }

    public LatestMessage getLatestMessage() {
        return this.latestMessage;
    }

    public int getNewMessageCount() {
        return this.newMessageCount;
    }

    public int getParticipants() {
        return this.participants;
    }

    public String getTitle() {
        return this.title;
    }

    public Type getType() {
        return this.type;
    }

    public boolean isArchived() {
        return this.archived;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestMessage(LatestMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Kind of conversation; the constant name is what Gson reads and writes, and toString prints
     * it via name().
     */
    public enum Type {
        DIRECT_MESSAGE,
        THREAD,
        SUPPORT
    }

    /**
     * Summary of the newest message in a conversation, holding its own conversation id, sender
     * name, sent date as a string, text and a self flag.
     */
    public static class LatestMessage implements Serializable {
        private String conversationId;

        /**
         * Kept as a raw string, not parsed into a date type, so ordering or formatting needs
         * separate parsing.
         */
        private String sentDate;
        private String senderName;
        private String text;
        private boolean self;


        public LatestMessage() {
        }

        public String getConversationId() {
            return this.conversationId;
        }

        public String getSenderName() {
            return this.senderName;
        }

        public String getSentDate() {
            return this.sentDate;
        }

        public String getText() {
            return this.text;
        }

        public boolean isSelf() {
            return this.self;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }


        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }


        public void setSentDate(String sentDate) {
            this.sentDate = sentDate;
        }


        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Prints sentDate, senderName, text and self through the nested appendField chain,
            // then conversationId by concatenation, where null shows as the text null.
            StringBuilder stringBuilder = new StringBuilder("LatestMessage:");
            return stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(
                    StringFormatter.appendField(new StringBuilder("\n - sentDate: "), this.sentDate, stringBuilder,
                            "\n - senderName: "), this.senderName, stringBuilder, "\n - text: "), this.text,
                    stringBuilder, "\n - self: ").append(this.self).toString())
                    .append("\n - conversationId: " + this.conversationId).toString();
        }
    }
}
