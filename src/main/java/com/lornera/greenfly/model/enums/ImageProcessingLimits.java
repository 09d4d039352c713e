/*
 * Two sets of image processing limits, each with a size limit, a maximum side length and a
 * compression value, read through getters.
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ImageProcessingLimits {
    DEFAULT(5242880, 4000, 92),
    HIGHRES(20971520, 10000, 95);


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int compression;

    private final int megabytes;

    private final int maxSide;

    /**
     * Arguments run megabytes, maxSide, compression, so DEFAULT stores 5242880, 4000 and 92 in
     * that order; the fields are declared in a different order.
     */
    ImageProcessingLimits(int megabytes, int maxSide, int compression) {
        this.megabytes = megabytes;
        this.maxSide = maxSide;
        this.compression = compression;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getCompression() {
        return this.compression;
    }

    public final int getMaxSide() {
        return this.maxSide;
    }

    public final int getMegabytes() {
        return this.megabytes;
    }
}
