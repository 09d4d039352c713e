/*
 * Models one chat message with its sender, text, sent date, optional ConversationEmbed, a delivery
 * status and a message type. It also acts as an AssetInterface, turning its embed into an Asset
 * whose image, view and download URLs all point at the embed thumbnail. Gson annotations map
 * lowercase JSON type strings onto the Type constants.
 */
package com.lornera.greenfly.model.messaging;

import app.util.StringFormatter;

import android.content.Context;

import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.model.asset.AssetInterface;
import com.lornera.greenfly.model.graphql.ConversationEmbed;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Message implements Serializable, AssetInterface {
    private ConversationEmbed embed;
    private String id;
    private Participant participant;
    private String participantId;

    private String sentDate;
    private String text;
    /**
     * Starts as SENT, so a message built through the no-argument constructor and never given a
     * status reads as SENT rather than null.
     */
    private Status status = Status.SENT;
    private Type type;


    /**
     * Gson reads and writes these as the lowercase strings given, so JSON "user_added" maps to
     * USER_ADDED.
     */
    public enum Type {
        @SerializedName(value = "message")
        MESSAGE,
        @SerializedName(value = "user_added")
        USER_ADDED,
        @SerializedName(value = "user_removed")
        USER_REMOVED
    }

    public enum Status {
        FTUE,
        SENDING,
        FAILED,
        SENT
    }

    public Message() {

    }

    @Override
    public Asset getAsset(Context context) {
        Asset asset = new Asset();
        asset.setId(this.id);
        asset.setType(this.embed.getSubtype());
        asset.setImageUrl(this.embed.getThumbnailUrl());
        // The thumbnail URL is reused as the view and download URL, so every asset link points at
        // the same image.
        asset.setViewUrl(this.embed.getThumbnailUrl());
        asset.setDownloadUrl(this.embed.getThumbnailUrl());

        // Both flags are set false explicitly, so the asset's detail view and download option are
        // turned off.
        asset.setShowDetail(false);
        asset.setShowDownload(false);
        return asset;
    }

    public ConversationEmbed getEmbed() {
        return this.embed;
    }

    public String getId() {
        return this.id;
    }

    public Participant getParticipant() {
        return this.participant;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public String getSentDate() {
        return this.sentDate;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    public Type getType() {
        return this.type;
    }

    public void setEmbed(ConversationEmbed embed) {
        this.embed = embed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParticipant(Participant participant) {
        this.participant = participant;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }


    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public void setStatus(Status status) {
        this.status = status;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints id, sentDate, participantId, text and embed through the appendField chain, then
        // status and type by name, or null when unset; participant itself is not printed.
        StringBuilder stringBuilder = new StringBuilder("Message:");
        return stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(
                StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - id: "), this.id,
                        stringBuilder, "\n - sentDate: "), this.sentDate, stringBuilder, "\n - participantId: "),
                this.participantId, stringBuilder, "\n - text: "), this.text, stringBuilder, "\n - embed: ")
                .append(this.embed).toString())
                .append("\n - status: " + (this.status == null ? null : this.status.name()))
                .append("\n - type: " + (this.type == null ? null : this.type.name()))
                .toString();
    }

    @Override
    public void updateAsset(Asset asset) {
    }
}
