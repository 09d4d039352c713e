/*
 * Selects one of several predicates by kind and runs it in invoke on a single untyped argument.
 * Kinds 0 to 2 cast the argument and return fixed results. Kind 3 reads a semantics config. Kind 4
 * delegates to NodeFilters. All other kinds ask FocusUtils.canFocus. The companion holds shared
 * instances for kinds 0 to 4.
 */
package app.core

import android.content.res.Configuration

import focus.FocusController
import app.focus.FocusUtils
import app.focus.FocusView
import input.KeyInput
import model.SemanticsProperties
import nodes.TreeNode

class ConfigPredicate(
    arity: Int,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(arity), (Any?) -> Any? {

    /**
     * The value argument is ignored. The result is kind 7, which takes the else branch, so a null
     * canFocus result gives false.
     */
    constructor(value: Int) : this(1, 7)
    constructor(value: FocusController, kind: Int) : this(1, kind)

    /**
     * Every branch except kind 4 casts first, so a wrong argument type throws ClassCastException
     * even where the result is fixed.
     */
    override fun invoke(focusView: Any?): Any? {
        return when (kind) {
            0 -> {
                val config = focusView as Configuration
                Unit
            }

            1 -> {
                val node = focusView as FocusView
                true
            }

            2 -> {
                val node = focusView as KeyInput
                false
            }

            3 -> {
                val focusView = focusView as TreeNode
                val node = focusView.semanticsConfig()
                // All three must hold: a config exists, it merges descendants, and it contains the
                // filter key. A null config gives false.
                node != null && node.isMergingDescendants && node.props.containsKey(SemanticsProperties.filterKey)
            }

            4 -> {
                NodeFilters.accept(focusView)
            }

            5 -> {
                // Kinds 5 and 6 treat a null canFocus result as focusable, unlike the else branch.
                FocusUtils.canFocus(focusView as FocusView) ?: true
            }

            6 -> {
                FocusUtils.canFocus(focusView as FocusView) ?: true
            }

            else -> {
                FocusUtils.canFocus(focusView as FocusView) ?: false
            }
        }
    }

    companion object {
        val ON_CONFIGURATION_CHANGE = ConfigPredicate(1, 0)
        val ALWAYS_TRUE = ConfigPredicate(1, 1)
        val ALWAYS_FALSE = ConfigPredicate(1, 2)
        val HAS_FILTER_KEY = ConfigPredicate(1, 3)
        val NODE_FILTER = ConfigPredicate(1, 4)
    }
}
