package app.util

import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.SocialProfile

/**
 * Orders pickable items alphabetically by the name shown for them, ignoring case; social profiles
 * by their profile name. kind (or the sort method) tells which list is sorted.
 */
class SelectableComparator(private val kind: Int = 0) : Comparator<Any?> {

    private var method: Enum<*>? = null

    constructor(method: Enum<*>) : this(0) {
        this.method = method
    }

    private fun nameOf(item: Any?): String = when (item) {
        is SocialProfile -> item.platformProfileName ?: ""
        is Selectable -> item.selectableName ?: ""
        else -> item?.toString() ?: ""
    }

    override fun compare(first: Any?, second: Any?): Int =
        nameOf(first).compareTo(nameOf(second), ignoreCase = true)
}
