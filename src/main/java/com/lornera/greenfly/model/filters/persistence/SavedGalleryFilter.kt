/*
 * Serializable holder for one gallery sort order, which stays null until it is assigned.
 */
package com.lornera.greenfly.model.filters.persistence

import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy

import java.io.Serializable

class SavedGalleryFilter : Serializable {
    var orderBy: MediaCollectionOrderBy? = null
}
