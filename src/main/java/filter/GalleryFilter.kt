package filter

import model.Filter
import com.apollographql.apollo.api.Input

/**
 * Holds one Input per gallery query option, and every option defaults to Input(null,
 * false), so a freshly built GalleryFilter carries no value for any option. Because this is a data
 * class, set options through copy() with named arguments; equality compares all option states, so
 * two filters differing in a single option are not equal.
 */
data class GalleryFilter (
    val page: Input = Input(null, false),
    val pageSize: Input = Input(null, false),
    val orderBy: Input= Input(null, false),
    val mediaId: Input = Input(null, false),
    val companyId: Input = Input(null, false),
    val keywords: Input = Input(null, false),
    val excludeEmptyGalleries: Input = Input(null, false),
    val includeArchived: Input = Input(null, false),
    val archived: Input = Input(null, false),
    val createdBefore: Input= Input(null, false),
    val createdAfter: Input= Input(null, false),
    val lastMediaAddedBefore: Input = Input(null, false),
    val lastMediaAddedAfter: Input = Input(null, false),
    val sharedAfter: Input = Input(null, false),
    val userIds: Input = Input(null, false),
    val includePending: Input = Input(null, false),
    val galleryIds: Input = Input(null, false),
    val excludeIds: Input = Input(null, false),
    val allowUpload: Input = Input(null, false),
    val allowDownloadAndShare: Input = Input(null, false),
    val visibility: Input = Input(null, false),
    val hasViewed: Input = Input(null, false),
    val createdBy: Input = Input(null, false),
    val excludeFavorited: Input = Input(null, false),
    val excludeUnfavorited: Input = Input(null, false),
    val isPublic: Input = Input(null, false),
    val groupIds: Input = Input(null, false)

) : Filter {

}
