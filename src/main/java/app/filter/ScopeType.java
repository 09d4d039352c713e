/*
 * Enumerates scope types as Apollo enum values; getRawValue returns each constant's raw string,
 * which equals its name.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The type of a scope: a field or a role. */
public enum ScopeType implements EnumValue {
    FIELD("FIELD"),
    ROLE("ROLE"),
    UNKNOWN__("UNKNOWN__");

    public static final ScopeTypeCompanion Companion = new ScopeTypeCompanion();
    /**
     * Computed once from values() at class load; lists FIELD, ROLE and UNKNOWN__ in that order.
     */
    private static final EnumEntries<ScopeType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    ScopeType(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<ScopeType> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
