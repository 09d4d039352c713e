/*
 * Describes one embed attached to a message: an id and image, text and instructions, an EmbedType,
 * the requested media, media type and platform, and an optional ShareContent. It is a mutable
 * serializable bean whose setters store values unchecked, and toString renders every field as an
 * indented multi-line listing.
 */
package com.lornera.greenfly.model.messaging;

import app.util.StringFormatter;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.enums.EmbedType;
import com.lornera.greenfly.model.graphql.enums.MediaRequested;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.io.Serializable;

public class Embed implements Serializable {
    private String id;
    private String image;

    /**
     * mediaRequested, mediaType and platform are enums and stay null until set.
     */
    private MediaRequested mediaRequested;
    private MediaType mediaType;
    private Platform platform;

    private EmbedType type;
    private String instructions;
    private String text;

    /**
     * Nested object, not flattened; toString prints it through its own toString.
     */
    private ShareContent shareContent;

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getInstructions() {
        return this.instructions;
    }

    public MediaRequested getMediaRequested() {
        return this.mediaRequested;
    }

    public MediaType getMediaType() {
        return this.mediaType;
    }

    public Platform getPlatform() {
        return this.platform;
    }

    public ShareContent getShareContent() {
        return this.shareContent;
    }

    public String getText() {
        return this.text;
    }

    public EmbedType getType() {
        return this.type;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }


    public void setMediaRequested(MediaRequested mediaRequested) {
        this.mediaRequested = mediaRequested;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setType(EmbedType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Output order is id, type, image, text, instructions, platform, shareContent,
        // mediaRequested, mediaType, each on its own line after the Embed: header.
        StringBuilder stringBuilder = new StringBuilder("Embed:");

        // The first chain emits the id line and ends with the type label, after which append
        // prints the EmbedType, or null if unset.
        stringBuilder.append(StringFormatter.appendField(new StringBuilder("\n - id: "), this.id, stringBuilder,
                "\n - type: ").append(this.type).toString());

        // The second chain covers image, text and instructions and ends with the platform label
        // and value; the remaining three fields are then concatenated, so any null among them
        // prints as the text null.
        return stringBuilder.append(StringFormatter.appendField(StringFormatter.appendField(StringFormatter.appendField(
                new StringBuilder("\n - image: "), this.image, stringBuilder, "\n - text: "), this.text, stringBuilder,
                "\n - instructions: "), this.instructions, stringBuilder, "\n - platform: ").append(this.platform)
                .toString())
                .append("\n - shareContent: " + this.shareContent)
                .append("\n - mediaRequested: " + this.mediaRequested)
                .append("\n - mediaType: " + this.mediaType)
                .toString();
    }

}
