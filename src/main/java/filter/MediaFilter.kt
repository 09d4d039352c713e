package filter

import model.Filter
import com.apollographql.apollo.api.Input

/**
 * Holds one Input per media query option, with every option defaulting to Input(null,
 * false), so an instance built with no arguments carries no value for any option. Some names come
 * in pairs, such as userId and userIds or category and categories, and both members of a pair are
 * kept as separate states, so setting one leaves the other at its default. Being a data class,
 * copy() with named arguments changes a single option and leaves the others unchanged, and
 * equality covers every option.
 */
data class MediaFilter(
    val page: Input = Input(null, false),
    val pageSize: Input = Input(null, false),
    val startIndex: Input = Input(null, false),
    val orderBy: Input = Input(null, false),
    val userId: Input = Input(null, false),
    val userIds: Input = Input(null, false),
    val approved: Input = Input(null, false),
    val category: Input = Input(null, false),
    val categories: Input = Input(null, false),
    val excludeCategories: Input = Input(null, false),
    val companyId: Input = Input(null, false),
    val createdByCurrentUser: Input = Input(null, false),
    val createdSinceLibraryCleared: Input = Input(null, false),
    val sharedWithCurrentUser: Input = Input(null, false),
    val excludeViewed: Input = Input(null, false),
    val excludeFavorited: Input = Input(null, false),
    val excludeUnfavorited: Input = Input(null, false),
    val excludeComments: Input = Input(null, false),
    val galleryId: Input = Input(null, false),
    val keywords: Input = Input(null, false),
    val downloaded: Input = Input(null, false),
    val downloadedFromGallery: Input = Input(null, false),
    val downloaderName: Input = Input(null, false),
    val mediaRequestId: Input = Input(null, false),
    val type: Input = Input(null, false),
    val createdAfter: Input = Input(null, false),
    val createdBefore: Input = Input(null, false),
    val sharedAfter: Input = Input(null, false),
    val sharedBefore: Input = Input(null, false),
    val capturedAfter: Input = Input(null, false),
    val capturedBefore: Input = Input(null, false),
    val addedToGalleryAfter: Input = Input(null, false),
    val addedToGalleryBefore: Input = Input(null, false),
    val tags: Input = Input(null, false),
    val unsorted: Input = Input(null, false),
    val galleryVisibility: Input = Input(null, false),
    val deleteRequested: Input = Input(null, false),
    val includeSources: Input = Input(null, false),
    val excludeSources: Input = Input(null, false),
    ) : Filter
