/*
 * Holds a gallery's sharing, media, visibility and audit data as mutable properties, and exposes
 * its id, name and thumbnail URL through Selectable; a nested Type enum turns kind names back into
 * constants.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.domain.graphql.enums.GalleryVisibility
import com.lornera.greenfly.model.Selectable
import java.util.Date

class Gallery : BaseGallery(),
    Selectable {

    var galleryUserCollection: GalleryUserCollection? = null

    var galleryGroupCollection: GalleryGroupCollection? = null

    var mediaCollection: GalleryMediaCollection? = null

    var visibility: GalleryVisibility? = null

    var thumbnailSetManually = false

    var userCollection: UserCollection? = null

    var creator: User? = null

    var lastUpdatedBy: User? = null

    var created: Date? = null

    var updated: Date? = null

    var lastMediaAdded: Date? = null

    var sharedUserCount = 0

    var userIdsCollection: UserCollection? = null

    override fun getSelectableId(): String? {
        return id
    }

    override fun getSelectableName(): String? {
        return name
    }

    /**
     * Yields null when no thumbnail is set.
     */
    override fun getSelectablePhoto(): String? {
        return thumbnail?.url
    }

    enum class Type {
        ALL_ASSETS, MY_UPLOADS, HIDDEN, FAVORITE_ASSETS, FAVORITE_GALLERIES, EMPTY_SPOT;

        companion object {
            /**
             * Names are matched exactly and case-sensitively, so find("HIDDEN") gives HIDDEN,
             * while find("hidden"), an unknown name or null gives null.
             */
            fun find(name: String?): Type? {
                return values().firstOrNull { it.name == name }
            }
        }
    }

}
