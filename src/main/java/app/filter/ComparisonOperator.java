/*
 * Defines the comparison operator enum for Apollo inputs, where getRawValue returns each
 * constant's wire string, identical to its name.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Equality comparison: equal or not equal. */
public enum ComparisonOperator implements EnumValue {
    EQUALS("EQUALS"),
    NOT_EQUALS("NOT_EQUALS"),
    UNKNOWN__("UNKNOWN__");

    public static final ComparisonOperatorCompanion Companion = new ComparisonOperatorCompanion();
    /**
     * Holds the three constants in declaration order, EQUALS first and UNKNOWN__ last; getEntries
     * hands back this same list on every call.
     */
    private static final EnumEntries<ComparisonOperator> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    ComparisonOperator(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<ComparisonOperator> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
