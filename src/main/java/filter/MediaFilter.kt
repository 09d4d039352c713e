package filter

import model.Filter
import model.FilterState

/**
 * Holds one FilterState per media query option, with every option defaulting to FilterState(null,
 * false), so an instance built with no arguments carries no value for any option. Some names come
 * in pairs, such as userId and userIds or category and categories, and both members of a pair are
 * kept as separate states, so setting one leaves the other at its default. Being a data class,
 * copy() with named arguments changes a single option and leaves the others unchanged, and
 * equality covers every option.
 */
data class MediaFilter(
    val page: FilterState = FilterState(null, false),
    val pageSize: FilterState = FilterState(null, false),
    val startIndex: FilterState = FilterState(null, false),
    val orderBy: FilterState = FilterState(null, false),
    val userId: FilterState = FilterState(null, false),
    val userIds: FilterState = FilterState(null, false),
    val approved: FilterState = FilterState(null, false),
    val category: FilterState = FilterState(null, false),
    val categories: FilterState = FilterState(null, false),
    val excludeCategories: FilterState = FilterState(null, false),
    val companyId: FilterState = FilterState(null, false),
    val createdByCurrentUser: FilterState = FilterState(null, false),
    val createdSinceLibraryCleared: FilterState = FilterState(null, false),
    val sharedWithCurrentUser: FilterState = FilterState(null, false),
    val excludeViewed: FilterState = FilterState(null, false),
    val excludeFavorited: FilterState = FilterState(null, false),
    val excludeUnfavorited: FilterState = FilterState(null, false),
    val excludeComments: FilterState = FilterState(null, false),
    val galleryId: FilterState = FilterState(null, false),
    val keywords: FilterState = FilterState(null, false),
    val downloaded: FilterState = FilterState(null, false),
    val downloadedFromGallery: FilterState = FilterState(null, false),
    val downloaderName: FilterState = FilterState(null, false),
    val mediaRequestId: FilterState = FilterState(null, false),
    val type: FilterState = FilterState(null, false),
    val createdAfter: FilterState = FilterState(null, false),
    val createdBefore: FilterState = FilterState(null, false),
    val sharedAfter: FilterState = FilterState(null, false),
    val sharedBefore: FilterState = FilterState(null, false),
    val capturedAfter: FilterState = FilterState(null, false),
    val capturedBefore: FilterState = FilterState(null, false),
    val addedToGalleryAfter: FilterState = FilterState(null, false),
    val addedToGalleryBefore: FilterState = FilterState(null, false),
    val tags: FilterState = FilterState(null, false),
    val unsorted: FilterState = FilterState(null, false),
    val galleryVisibility: FilterState = FilterState(null, false),
    val deleteRequested: FilterState = FilterState(null, false),
    val includeSources: FilterState = FilterState(null, false),
    val excludeSources: FilterState = FilterState(null, false),
    ) : Filter
