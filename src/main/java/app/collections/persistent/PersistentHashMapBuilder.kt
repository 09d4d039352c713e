/*
 * Collects edits to a persistent hash map and freezes them into a PersistentHashMap. Each read and
 * write goes through the trie root, and node calls that change the root are passed this builder.
 * put and remove read their answer back from operationResult after the call. build compares the
 * root with the last built map's node by identity and reuses that map when nothing changed.
 */
package app.collections.persistent

import collections.AbstractMutableMap
import immutablemap.KeysOrEntriesView
import immutablemap.PersistentMap
import immutablemap.TrieNode
import immutablemap.ValuesView
import mutability.MutabilityCounter
import mutability.OwnershipMap

/**
 * Builder for [PersistentHashMap]. Changes are applied to a trie root node, and [build] turns the
 * current root into a new [PersistentHashMap] when it has changed.
 */
class PersistentHashMapBuilder<K, V> internal constructor(private var builderSnapshot: PersistentHashMap<K, V>) : AbstractMutableMap<K, V>() {

    /**
     * Ownership marker; a new one is created each time [build] produces a new map.
     */
    internal var ownership: OwnershipMap = OwnershipMap()
        private set

    internal var internalRootNode: TrieNode<K, V> = builderSnapshot.node
        private set

    override var size: Int = builderSnapshot.size
        internal set

    internal var modCount: Int = 0
        internal set

    /**
     * Cleared before each put or remove, so a call that leaves it unset returns null.
     */
    internal var operationResult: Any? = null

    override fun containsKey(key: K): Boolean = internalRootNode.containsKey(key.hashCode(), 0, key)

    override fun get(key: K): V? = internalRootNode.get(key.hashCode(), 0, key)

    override fun put(key: K, value: V): V? {
        operationResult = null
        internalRootNode = internalRootNode.put(key.hashCode(), key, value, 0, this)
        @Suppress("UNCHECKED_CAST")
        return operationResult as V?
    }

    override fun remove(key: K): V? {
        operationResult = null
        // A null root becomes TrieNode.EMPTY, so internalRootNode is never null.
        internalRootNode = internalRootNode.remove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY
        @Suppress("UNCHECKED_CAST")
        return operationResult as V?
    }

    override fun remove(key: K, value: V): Boolean {
        val sizeBefore = size
        val node = internalRootNode.remove(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY
        internalRootNode = node
        // Success means only that the size changed during the call, so a key held with another
        // value gives false.
        return sizeBefore != size
    }

    override fun putAll(from: Map<out K, V>) {
        // determine the type of the map
        val safe = when (from) {
            is PersistentMap<*, *> -> from
            is PersistentHashMapBuilder<*, *> -> from.build()
            else -> null
        }

        if (safe != null) {
            val moveResult = MutabilityCounter()
            moveResult.count = 0
            val oldSize = size

            @Suppress("UNCHECKED_CAST")
            internalRootNode = internalRootNode.putAll(
                safe.node as TrieNode<K, V>,
                0,
                moveResult,
                this
            )

            // Keys found in both maps are counted once: 5 entries here, 3 in from and a count of 1
            // give 5 + 3 - 1 = 7.
            val newSize = safe.size + oldSize - moveResult.count
            if (oldSize != newSize) {
                updateSize(newSize)
            }
        } else {

            super.putAll(from)
        }
    }

    private fun updateSize(newSize: Int) {
        size = newSize
        modCount++
    }

    override fun clear() {
        internalRootNode = TrieNode.EMPTY
        // Counts as a modification even when the map was already empty.
        updateSize(0)
    }

    override val keys: MutableSet<K>
        get() = KeysOrEntriesView(1, this)

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = KeysOrEntriesView(0, this)

    override val values: MutableCollection<V>
        get() = ValuesView(0, this)

    internal fun build(): PersistentHashMap<K, V> {
        // Two builds with no edits between them return the same instance and keep the ownership
        // marker.
        val map = if (internalRootNode === builderSnapshot.node) {

            builderSnapshot
        } else {
            ownership = OwnershipMap()
            PersistentHashMap(internalRootNode, size)
        }
        builderSnapshot = map
        return map
    }
}
