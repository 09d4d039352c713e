/*
 * Enumerates the headshot filter choices sent through Apollo, each constant keeping the raw string
 * it is sent as, equal to its own name.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Filter for uploads based on whether or not they include a headshot */
public enum HeadshotFilter implements EnumValue {
    WITH_HEADSHOT("WITH_HEADSHOT"),
    WITHOUT_HEADSHOT("WITHOUT_HEADSHOT"),
    UNKNOWN__("UNKNOWN__");

    public static final HeadshotFilterCompanion Companion = new HeadshotFilterCompanion();
    /**
     * Fixed at class initialization; contains WITH_HEADSHOT, WITHOUT_HEADSHOT and UNKNOWN__ in
     * that order.
     */
    private static final EnumEntries<HeadshotFilter> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    HeadshotFilter(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<HeadshotFilter> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
