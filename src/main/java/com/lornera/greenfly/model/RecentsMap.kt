/*
 * Maps each key to a RecentsQueue and keeps keys in insertion order. getByKey creates a queue the
 * first time a key is requested, while get returns null for unknown keys. Size, lookups and the
 * live entries, keys and values views all go straight to the backing LinkedHashMap.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.LinkedHashMap

class RecentsMap<T, Q>(private var maxSize: Int) : Map<T, RecentsQueue<Q>>, Serializable {
    private val map: MutableMap<T, RecentsQueue<Q>> = LinkedHashMap()

    override val size: Int
        get() = map.size

    fun getByKey(key: T): RecentsQueue<Q>? {
        var value = map[key]
        if (value == null) {
            // Every queue created here gets this map's maxSize.
            value = RecentsQueue(maxSize)
            map[key] = value!!
        }
        return value
    }

    override fun containsKey(key: T): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: RecentsQueue<Q>): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: T): RecentsQueue<Q>? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<T, RecentsQueue<Q>>>
        get() = map.entries
    override val keys: MutableSet<T>
        get() = map.keys
    override val values: MutableCollection<RecentsQueue<Q>>
        get() = map.values
}
