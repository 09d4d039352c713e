package app.talraren

import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import app.callback.TagCollectionLoader

suspend fun EditTalraRenActivity.loadTagCollection(request: TagCollectionRequest) {
    var tagCollection = TagCollectionLoader.fetchTagCollection(applicationContext, request, null)
    // The list is cleared even when the fetch returns null, so a failed load leaves an empty tag
    // list rather than the old one.
    tags.clear()
    if (tagCollection != null ) tagCollection.tagCollection?.items?.forEach { tags.add(it) }
    updateTagList()
}
