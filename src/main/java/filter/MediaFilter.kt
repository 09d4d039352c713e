package filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import ai.user.status.CallbackAdapter
import app.filter.MediaType2
import app.filter.VisibilityFilter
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
    val page: Input<Int> = Input.absent(),
    val pageSize: Input<Int> = Input.absent(),
    val startIndex: Input<Int> = Input.absent(),
    val orderBy: Input<String> = Input.absent(),
    val userId: Input<String> = Input.absent(),
    val userIds: Input<List<String>> = Input.absent(),
    val approved: Input<Boolean> = Input.absent(),
    val category: Input<String> = Input.absent(),
    val categories: Input<List<String>> = Input.absent(),
    val excludeCategories: Input<List<String>> = Input.absent(),
    val companyId: Input<String> = Input.absent(),
    val createdByCurrentUser: Input<Boolean> = Input.absent(),
    val createdSinceLibraryCleared: Input<Boolean> = Input.absent(),
    val sharedWithCurrentUser: Input<Boolean> = Input.absent(),
    val excludeViewed: Input<Boolean> = Input.absent(),
    val excludeFavorited: Input<Boolean> = Input.absent(),
    val excludeUnfavorited: Input<Boolean> = Input.absent(),
    val excludeComments: Input<Boolean> = Input.absent(),
    val galleryId: Input<String> = Input.absent(),
    val keywords: Input<String> = Input.absent(),
    val downloaded: Input<Boolean> = Input.absent(),
    val downloadedFromGallery: Input<Boolean> = Input.absent(),
    val downloaderName: Input<String> = Input.absent(),
    val mediaRequestId: Input<String> = Input.absent(),
    val type: Input<MediaType2> = Input.absent(),
    val createdAfter: Input<Any> = Input.absent(),
    val createdBefore: Input<Any> = Input.absent(),
    val sharedAfter: Input<Any> = Input.absent(),
    val sharedBefore: Input<Any> = Input.absent(),
    val capturedAfter: Input<Any> = Input.absent(),
    val capturedBefore: Input<Any> = Input.absent(),
    val addedToGalleryAfter: Input<Any> = Input.absent(),
    val addedToGalleryBefore: Input<Any> = Input.absent(),
    val tags: Input<List<String>> = Input.absent(),
    val unsorted: Input<Boolean> = Input.absent(),
    val galleryVisibility: Input<VisibilityFilter> = Input.absent(),
    val deleteRequested: Input<Boolean> = Input.absent(),
    val includeSources: Input<List<String>> = Input.absent(),
    val excludeSources: Input<List<String>> = Input.absent(),
    ) : InputType {
    override fun marshaller(): InputFieldMarshaller = CallbackAdapter(5, this)
}
