/*
 * Pairs a Platform key with a name string through mutable getters and setters. Both fields stay
 * null until they are set, and implementing Serializable lets instances be passed as serialized
 * objects.
 */
package com.lornera.greenfly.model.graphql.enums;

import java.io.Serializable;

public final class PlatformHolder implements Serializable {

    public static final int $stable = 8;
    private Platform key;
    private String name;

    public final Platform getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setKey(Platform key) {
        this.key = key;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
