/*
 * Enumerates upload statuses as Apollo enum values, each holding a raw string equal to its
 * constant name, which getRawValue returns.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Current status of the upload */
public enum UploadStatus implements EnumValue {
    NEW("NEW"),
    PROCESSED("PROCESSED"),
    INVALID_HEADSHOT("INVALID_HEADSHOT"),
    UNKNOWN__("UNKNOWN__");

    public static final UploadStatusCompanion Companion = new UploadStatusCompanion();
    /**
     * Created once from values() at class load, keeping NEW, PROCESSED, INVALID_HEADSHOT and
     * UNKNOWN__ in declaration order.
     */
    private static final EnumEntries<UploadStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    UploadStatus(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<UploadStatus> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
