/*
 * Pairs one Platform with the message to post there; ShareRequest keeps a list of these.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.Platform;

import java.io.Serializable;

public final class ShareRequestPlatformDetails implements Serializable {
    public static final int $stable = 8;
    private String message;
    /**
     * Uses the Platform enum, whereas Share and SocialProfile use PlatformHolder.
     */
    private Platform platform;

    public final String getMessage() {
        return this.message;
    }

    public final Platform getPlatform() {
        return this.platform;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
