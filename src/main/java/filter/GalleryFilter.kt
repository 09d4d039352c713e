package filter

import model.Filter
import model.FilterState

/**
 * Holds one FilterState per gallery query option, and every option defaults to FilterState(null,
 * false), so a freshly built GalleryFilter carries no value for any option. Because this is a data
 * class, set options through copy() with named arguments; equality compares all option states, so
 * two filters differing in a single option are not equal.
 */
data class GalleryFilter (
    val page: FilterState = FilterState(null, false),
    val pageSize: FilterState = FilterState(null, false),
    val orderBy: FilterState= FilterState(null, false),
    val mediaId: FilterState = FilterState(null, false),
    val companyId: FilterState = FilterState(null, false),
    val keywords: FilterState = FilterState(null, false),
    val excludeEmptyGalleries: FilterState = FilterState(null, false),
    val includeArchived: FilterState = FilterState(null, false),
    val archived: FilterState = FilterState(null, false),
    val createdBefore: FilterState= FilterState(null, false),
    val createdAfter: FilterState= FilterState(null, false),
    val lastMediaAddedBefore: FilterState = FilterState(null, false),
    val lastMediaAddedAfter: FilterState = FilterState(null, false),
    val sharedAfter: FilterState = FilterState(null, false),
    val userIds: FilterState = FilterState(null, false),
    val includePending: FilterState = FilterState(null, false),
    val galleryIds: FilterState = FilterState(null, false),
    val excludeIds: FilterState = FilterState(null, false),
    val allowUpload: FilterState = FilterState(null, false),
    val allowDownloadAndShare: FilterState = FilterState(null, false),
    val visibility: FilterState = FilterState(null, false),
    val hasViewed: FilterState = FilterState(null, false),
    val createdBy: FilterState = FilterState(null, false),
    val excludeFavorited: FilterState = FilterState(null, false),
    val excludeUnfavorited: FilterState = FilterState(null, false),
    val isPublic: FilterState = FilterState(null, false),
    val groupIds: FilterState = FilterState(null, false)

) : Filter {

}
