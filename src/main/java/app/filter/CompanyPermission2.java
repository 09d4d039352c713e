/*
 * Enumerates company permission values as Apollo enum values, each carrying a raw string equal to
 * its constant name, which getRawValue returns. ENTRIES holds every constant in declaration order,
 * with UNKNOWN__ last.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Company permissions. */
public enum CompanyPermission2 implements EnumValue {
    VIEW_UPLOADS("VIEW_UPLOADS"),
    POST("POST"),
    MANAGE("MANAGE"),
    VIEW_LIBRARY("VIEW_LIBRARY"),
    MANAGE_GALLERIES("MANAGE_GALLERIES"),
    MANAGE_MEDIA("MANAGE_MEDIA"),
    MANAGE_MESSAGING("MANAGE_MESSAGING"),
    DELETE_MEDIA("DELETE_MEDIA"),
    CREATE_SHARE_REQUEST("CREATE_SHARE_REQUEST"),
    CREATE_MEDIA_REQUEST("CREATE_MEDIA_REQUEST"),
    TAG_UPLOADS("TAG_UPLOADS"),
    CREATE_TAG("CREATE_TAG"),
    EDIT_MEDIA_TAGS("EDIT_MEDIA_TAGS"),
    UNKNOWN__("UNKNOWN__");

    public static final ScalarTypeCompanion Companion = new ScalarTypeCompanion();
    /**
     * Built once during class initialization; values() can be called here because enum constants
     * are created before any static field declared after them.
     */
    private static final EnumEntries<CompanyPermission2> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    CompanyPermission2(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<CompanyPermission2> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
