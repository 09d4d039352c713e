/*
 * Enumerates media types as Apollo enum values whose raw strings match their constant names and
 * are returned by getRawValue.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Type of media: image or video. */
public enum MediaType2 implements EnumValue {
    IMAGE("IMAGE"),
    VIDEO("VIDEO"),
    UNKNOWN__("UNKNOWN__");

    public static final MediaTypeCompanion Companion = new MediaTypeCompanion();
    /**
     * Holds IMAGE, VIDEO and UNKNOWN__ in declaration order, built once from values() when the
     * class loads.
     */
    private static final EnumEntries<MediaType2> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    MediaType2(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<MediaType2> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
