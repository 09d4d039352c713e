package filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import ai.user.status.ActionCallback
import app.filter.VisibilityFilter
import com.apollographql.apollo.api.Input

/**
 * Holds one Input per gallery query option, and every option defaults to Input(null,
 * false), so a freshly built GalleryFilter carries no value for any option. Because this is a data
 * class, set options through copy() with named arguments; equality compares all option states, so
 * two filters differing in a single option are not equal.
 */
data class GalleryFilter (
    val page: Input<Int> = Input.absent(),
    val pageSize: Input<Int> = Input.absent(),
    val orderBy: Input<String> = Input.absent(),
    val mediaId: Input<String> = Input.absent(),
    val companyId: Input<String> = Input.absent(),
    val keywords: Input<String> = Input.absent(),
    val excludeEmptyGalleries: Input<Boolean> = Input.absent(),
    val includeArchived: Input<Boolean> = Input.absent(),
    val archived: Input<Boolean> = Input.absent(),
    val createdBefore: Input<Any> = Input.absent(),
    val createdAfter: Input<Any> = Input.absent(),
    val lastMediaAddedBefore: Input<Any> = Input.absent(),
    val lastMediaAddedAfter: Input<Any> = Input.absent(),
    val sharedAfter: Input<Any> = Input.absent(),
    val userIds: Input<List<String>> = Input.absent(),
    val includePending: Input<Boolean> = Input.absent(),
    val galleryIds: Input<List<String>> = Input.absent(),
    val excludeIds: Input<List<String>> = Input.absent(),
    val allowUpload: Input<Boolean> = Input.absent(),
    val allowDownloadAndShare: Input<Boolean> = Input.absent(),
    val visibility: Input<VisibilityFilter> = Input.absent(),
    val hasViewed: Input<Boolean> = Input.absent(),
    val createdBy: Input<List<String>> = Input.absent(),
    val excludeFavorited: Input<Boolean> = Input.absent(),
    val excludeUnfavorited: Input<Boolean> = Input.absent(),
    val isPublic: Input<VisibilityFilter> = Input.absent(),
    val groupIds: Input<List<String>> = Input.absent()

) : InputType {
    override fun marshaller(): InputFieldMarshaller = ActionCallback(2, this)
}
