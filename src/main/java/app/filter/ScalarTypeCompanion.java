package app.filter;

/** Companion of CompanyPermission2: maps a raw GraphQL value to its constant. */
public final class ScalarTypeCompanion {

    /** Unknown raw values map to UNKNOWN__. */
    public CompanyPermission2 safeValueOf(String rawValue) {
        for (CompanyPermission2 permission : CompanyPermission2.values()) {
            if (permission.getRawValue().equals(rawValue)) {
                return permission;
            }
        }
        return CompanyPermission2.UNKNOWN__;
    }
}
