/*
 * Either returns null after reading items at an index, or tests whether a permission is absent
 * from items.
 */
package app.speed.ui

import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import kotlin.jvm.internal.Lambda

class PermissionFilter(val variant: Int, val items: List<Any?>) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                items[(p1 as Number).toInt()]
                return null
            }
            1 -> {
                val permission = p1 as CompanyPermission
                // Every variant other than 0 returns false for a permission found in items and
                // true for one that is not.
                return !items.contains(permission)
            }
            else -> {
                val permission = p1 as CompanyPermission
                return !items.contains(permission)
            }
        }
    }
}
