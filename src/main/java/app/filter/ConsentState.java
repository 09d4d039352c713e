/*
 * Lists consent states as Apollo enum values; each constant stores a raw string matching its name,
 * and getRawValue returns it.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Consent state: opted in, opted out or no action taken. */
public enum ConsentState implements EnumValue {
    OPTED_IN("OPTED_IN"),
    OPTED_OUT("OPTED_OUT"),
    NO_ACTION("NO_ACTION"),
    UNKNOWN__("UNKNOWN__");

    public static final ConsentStateCompanion Companion = new ConsentStateCompanion();
    /**
     * Created once at class load from values(), so it keeps the four constants in declaration
     * order, and getEntries returns this one shared list.
     */
    private static final EnumEntries<ConsentState> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    ConsentState(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<ConsentState> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
