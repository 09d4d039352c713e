package com.lornera.greenfly.domain.graphql

import com.lornera.greenfly.domain.graphql.enums.GalleryVisibility

import java.io.Serializable

/**
 * Grahql gallery filter model
 */
class GalleryFilter: Serializable {

    /**
     * A null page or pageSize is left unset.
     */
    var page: Int? = null
    var pageSize: Int? = null

    var galleryIds: List<String>? = null
    var excludeIds: List<String>? = null
    var mediaId: String? = null
    var companyId: String? = null
    var keywords: String? = null
    var orderBy: String? = null
    /**
     * Unlike most fields here, visibility is never null and defaults to visible galleries only.
     */
    var visibility = GalleryVisibility.VISIBLE_ONLY
    var excludeUnfavorited: Boolean? = null
    var excludeFavorited: Boolean? = null

    // Exclude any galleries with no media
    var excludeEmptyGalleries = false

    /**
     * A null value applies no allow-upload filter.
     */
    var allowUpload: Boolean? = null

    // If true, include matching pending galleries.
    var includePending = false
}
