/*
 * Groups the recent company, user, group, tag and gallery id collections, each built with size 4,
 * and the pinned tag ids, built with 0.
 */
package com.lornera.greenfly.model

import java.io.Serializable

class RecentlySelected: Serializable {
    private val TAG = "RecentlySelected"

    var companyIds = RecentsQueue<String>(4)
    var userIds = RecentsMap<String, String>(4)
    var groupIds = RecentsMap<String, String>(4)
    var tagIds = RecentsMap<String, String>(4)
    var galleryIds = RecentsMap<String, String>(4)
    var pinnedTagIds = PinnedMap<String, String>(0)
}
