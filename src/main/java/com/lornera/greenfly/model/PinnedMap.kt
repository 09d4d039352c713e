/*
 * Wraps an insertion-ordered LinkedHashMap of lists behind a read-only Map. getByKey creates and
 * stores an empty list the first time a key is requested, while get returns null for unknown keys.
 * The entries, keys and values views are the backing map's own live mutable views, so removals
 * through them change the map.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

class PinnedMap<T, Q>(private var maxSize: Int) : Map<T, java.util.ArrayList<Q>>, Serializable {
    private val map: MutableMap<T, ArrayList<Q>> = LinkedHashMap()

    override val size: Int
        get() = map.size

    fun getByKey(key: T): ArrayList<Q>? {
        var value = map[key]
        if (value == null) {
            // A maxSize of 0 gives a default ArrayList; any other value is only an initial
            // capacity, not a size limit.
            value = if (maxSize == 0) {
                ArrayList()
            } else {
                ArrayList(maxSize)
            }
            map[key] = value!!
        }
        return value
    }

    override fun containsKey(key: T): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: ArrayList<Q>): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: T): ArrayList<Q>? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<T, ArrayList<Q>>>
        get() = map.entries
    override val keys: MutableSet<T>
        get() = map.keys
    override val values: MutableCollection<ArrayList<Q>>
        get() = map.values
}
