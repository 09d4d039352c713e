/*
 * Defines the visibility filter options as Apollo enum values; getRawValue returns each constant's
 * raw string, the same as its name.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Filter by visibility. */
public enum VisibilityFilter implements EnumValue {
    ANY("ANY"),
    HIDDEN_ONLY("HIDDEN_ONLY"),
    VISIBLE_ONLY("VISIBLE_ONLY"),
    UNKNOWN__("UNKNOWN__");

    public static final VisibilityFilterCompanion Companion = new VisibilityFilterCompanion();
    /**
     * Built once at class initialization from values(), so it lists ANY, HIDDEN_ONLY, VISIBLE_ONLY
     * and UNKNOWN__ in that order.
     */
    private static final EnumEntries<VisibilityFilter> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    VisibilityFilter(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<VisibilityFilter> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
