/*
 * Adapts a user's id, label and info to the chip library's ChipInterface so they can be shown as
 * chips.
 */
package com.lornera.greenfly.model;

import com.pchmn.materialchips.model.ChipInterface;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class UserChip implements ChipInterface {
    private String id;
    private String label;
    private String avatar;
    private String info;

    /**
     * Returns null, so the chip library receives no avatar drawable for this chip.
     */
    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    /**
     * Also returns null; together with getAvatarDrawable this means no avatar source is offered to
     * the chip library.
     */
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Override
    public Object getId() {
        // The id is a String but is exposed as Object to match ChipInterface.
        return id;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public UserChip(String id, String label, String avatar, String info) {
        this.id = id;
        this.label = label;
        this.avatar = avatar;
        this.info = info;
    }
}
