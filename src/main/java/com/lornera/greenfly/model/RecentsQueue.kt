package com.lornera.greenfly.model

/**
 * Most recently picked items first: queue moves an item to the front, and the queue keeps at most
 * maxSize items, dropping the oldest.
 */
class RecentsQueue<T>(private val maxSize: Int) : ArrayList<T>() {

    fun queue(item: T) {
        remove(item)
        add(0, item)
        while (size > maxSize) {
            removeAt(size - 1)
        }
    }
}
