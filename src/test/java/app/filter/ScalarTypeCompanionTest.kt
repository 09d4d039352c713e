package app.filter

import org.junit.Assert.assertEquals
import org.junit.Test

class ScalarTypeCompanionTest {

    @Test
    fun rawValueMapsToItsPermissionAndUnknownValuesToUnknown() {
        assertEquals(CompanyPermission2.MANAGE_MEDIA, CompanyPermission2.Companion.safeValueOf("MANAGE_MEDIA"))
        assertEquals(CompanyPermission2.UNKNOWN__, CompanyPermission2.Companion.safeValueOf("NEW_PERMISSION"))
    }
}
