/*
 * Describes one conversation participant: id, name, photo and overlay strings, owner and self
 * flags and a ParticipantType. It is a mutable serializable bean, and toString lists its fields
 * one per line.
 */
package com.lornera.greenfly.model.messaging;

import app.util.StringFormatter;

import com.lornera.greenfly.model.enums.ParticipantType;

import java.io.Serializable;

public class Participant implements Serializable {
    private String id;
    private String name;
    private String overlay;
    /**
     * owner and self are plain booleans and read false until set.
     */
    private boolean owner;
    private String photo;
    private boolean self;
    private ParticipantType type;

    public Participant() {

    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getOverlay() {
        return this.overlay;
    }

    public String getPhoto() {
        return this.photo;
    }

    public ParticipantType getType() {
        return this.type;
    }

    public boolean isOwner() {
        return this.owner;
    }

    public boolean isSelf() {
        return this.self;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }


    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setType(ParticipantType participantType) {
        this.type = participantType;
    }

    @Override
    public String toString() {
        // Output order is id, name, type, then photo, overlay, self and owner, each on its own
        // line under the Participant: header.
        StringBuilder stringBuilder = new StringBuilder("Participant:");

        // The first chain ends with the type label, after which append prints the ParticipantType,
        // or null when unset.
        stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - id: "),
                this.id, stringBuilder, "\n - name: "), this.name, stringBuilder, "\n - type: ").append(this.type)
                .toString());

        // The second chain covers photo and overlay and ends with self; owner is added by
        // concatenation.
        return stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(
                new StringBuilder("\n - photo: "), this.photo, stringBuilder, "\n - overlay: "), this.overlay,
                stringBuilder, "\n - self: ").append(this.self).toString())
                .append("\n - owner: " + this.owner)
                .toString();
    }
}
