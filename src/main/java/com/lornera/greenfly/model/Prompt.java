/*
 * Serializable prompt content made of an image string, a main text and a subtext, with a toString
 * for debugging.
 */
package com.lornera.greenfly.model;

import app.util.StringFormatter;

import java.io.Serializable;

public class Prompt implements Serializable {

    private static final long serialVersionUID = 2722271519194054493L;
    private String image;
    private String subtext;
    private String text;

    public String getImage() {
        return image;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getText() {
        return text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Emits image, text and subtext in that order through nested StringFormatter.appendField
     * calls. Only subtext is appended directly, so a null subtext prints as the word null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Prompt:");
        builder.append(StringFormatter.appendField(StringFormatter.appendField(new StringBuilder("\n - image: "), image,
                builder, "\n - text: "), text, builder, "\n - subtext: ").append(subtext).toString());

        return builder.toString();
    }

}
