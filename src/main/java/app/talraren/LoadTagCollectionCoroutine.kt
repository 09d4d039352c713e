/*
 * Fetches the tag collection for the edit screen and replaces the selected tags with the returned
 * items. It then rebuilds the tag section.
 */
package app.talraren

import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import app.callback.ApiEndpoint
import app.callback.UploadSteps
import com.lornera.greenfly.domain.graphql.TagCollectionResponse

suspend fun EditTalraRenActivity.loadTagCollection(request: TagCollectionRequest) {
    var tagCollection = (UploadSteps.call(applicationContext, ApiEndpoint.TAG_COLLECTION, request) as TagCollectionResponse?)?.data
    // The clear runs before the null check, so a null response leaves no tags selected.
    selectedTags.clear()
    if (tagCollection != null ) tagCollection.tagCollection?.items?.forEach { selectedTags.add(it) }
    setupTagSection()
}
