/*
 * Serializable holder for a profile's image string and overlay string, set and read through plain
 * accessors.
 */
package com.lornera.greenfly.model;

import java.io.Serializable;

public class Profile implements Serializable {

    private static final long serialVersionUID = 2797531542234874493L;
    private String image;
    private String overlay;

    public String getImage() {
        return image;
    }

    public String getOverlay() {
        return overlay;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

}
