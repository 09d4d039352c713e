/*
 * Fetches the tag collection, drops from every pending submit each tag whose name is not in it,
 * then redraws the current item.
 */
package app.ui.handlers

import app.callback.TagCollectionLoader as CallbackTagCollectionLoader
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.domain.graphql.TagCollectionResponse
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TagCollectionLoader(
    val activity: MediaSubmitterActivity,
    val request: TagCollectionRequest?
) {
    suspend fun load() {
        // Suspends until fetchTagCollection resumes the continuation, unless it returns a value
        // directly; either way the value is cast to TagCollectionResponse.
        val response: TagCollectionResponse.Data? =
            (suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> CallbackTagCollectionLoader.fetchTagCollection(
                activity.applicationContext, request, null, continuation
            ) } as TagCollectionResponse?)?.data
        // A null response leaves ids empty, so every tag is removed from every submit; with ids
        // [x, y], a submit tagged x and z keeps only x.
        val ids = ArrayList<String?>()
        response?.tagCollection?.items?.forEach {
            val id: String? = it.selectableName
            id?.apply { ids.add(this) }
        }
        MediaSubmitterActivity.submits.forEach { submit ->
            // walk a copy, tags are removed from the submit's own list
            submit.tagList?.toList()?.forEach { tag ->
                if (!ids.contains(tag.selectableName)) {
                    submit.tagList?.remove(tag)
                }
            }
        }
        activity.refreshCurrentItem()
    }
}
