/*
 * Picks a value from the argument by kind: kind 0 checks the device for the leanback feature, and
 * any other kind negates t0.p_2.d on the argument's i field.
 */
package app.compose

import android.content.Context
import kotlin.jvm.internal.Lambda

class FeatureCheckFunction(
    arity: Int,
    val kind: Int
) :
    Lambda<Any?>(arity), (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any? = when (kind)
    {
        0 ->
        {
            val context = O.d_2.B(p1 as O.k0_2, A0.d0_2.b) as Context
            // Devices that report the leanback system feature get LeanbackMode.DEFAULT, and all
            // others get StandardMode.DEFAULT.
            if (!context.packageManager.hasSystemFeature("android.software.leanback")) StandardMode.DEFAULT
            else LeanbackMode.DEFAULT
        }

        else -> !t0.p_2.d((p1 as t0.k).i, 2)
    }

    /**
     * Both shared instances take one argument and differ only in kind.
     */
    companion object
    {
        @JvmField
        val DEVICE_MODE = FeatureCheckFunction(1, 0)

        @JvmField
        val TYPE_FILTER = FeatureCheckFunction(1, 1)
    }
}
