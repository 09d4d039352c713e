/*
 * Queries SDK extension versions once, when the object is first used, and reports whether the
 * device runs API 35 or a preview of it.
 */
package build

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersion {
    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /**
     * Whether the current OS version is at least API 35, or a VanillaIceCream preview.
     */
    fun isAtLeastVanillaIceCream(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < 35) {
            if (sdk >= 34) {
                val codename = Build.VERSION.CODENAME
                if ("REL" != codename) {
                    // Codenames are compared as uppercase strings. On API 34 the codename
                    // VanillaIceCream, or any codename sorting after it, returns true, while a
                    // release build whose codename is REL returns false.
                    if (codename.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT)) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }
}
