/*
 * Keeps upload statistics keyed by id in insertion order, where each stat's id is also its map
 * key. Stats are inner objects, so they can only be created through a TalraRenStats instance.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.LinkedHashMap

class TalraRenStats : Serializable {
    /**
     * A LinkedHashMap keeps first-insertion order, and replacing a key keeps that key's original
     * position.
     */
    private var talraRenStats: MutableMap<String, TalraRenStat> = LinkedHashMap()

    /**
     * Inner class, so each stat holds a reference to its owning TalraRenStats.
     */
    inner class TalraRenStat(
        var talraRenId: String,
        var totalUploadCount: Int,
        var lastUploadTimeInMillis: Long
    ) : Serializable

    operator fun get(talraRenId: String): TalraRenStat? {
        return talraRenStats[talraRenId]
    }

    /**
     * Keys by the stat's own id, so setting a stat with an existing id replaces the older one.
     * Changing talraRenId afterwards leaves the entry under its old key.
     */
    fun set(talraRenStat: TalraRenStat) {
        talraRenStats[talraRenStat.talraRenId] = talraRenStat
    }

    /**
     * Removing an id that is absent does nothing.
     */
    fun remove(talraRenId: String) {
        talraRenStats.remove(talraRenId)
    }
}
