/*
 * Serializable holder for one GalleryFilterOrderBy sort choice, null until assigned, with no other
 * filter state kept.
 */
package com.lornera.greenfly.model.filters.persistence

import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy

import java.io.Serializable

class SavedLibraryFilter : Serializable {
    var galleryFilterOrderBy: GalleryFilterOrderBy? = null
}
