/*
 * Builds a coroutine block that saves one trimmed note to all media in the activity's list with a
 * single mutation. It then mirrors the note locally, logs an event and finishes the activity.
 */
package app.ui.handlers

import analytics.AppController
import app.gallery.graphql.UpdateMediaNotesMutation
import app.filter.UpdateMediaNotesInput
import app.graphql.ConversationRepository
import com.apollographql.apollo.api.Input
import com.lornera.greenfly.view.activity.BulkEditNotesActivity
import kotlinx.coroutines.CoroutineScope

// Saves the edited notes on every selected media item, then closes the screen.
fun saveNotes(t: BulkEditNotesActivity): suspend CoroutineScope.() -> Unit = {
    val id = t.galleryMediaList!![0].company?.id ?: ""
    val ids = ArrayList<String>()
    for (galleryMedia in t.galleryMediaList!!) {
        // galleryMediaList must be non-null, and non-empty for the [0] lookup above. Ids are
        // collected in list order.
        ids.add(galleryMedia.id ?: "")
    }
    val notes = t.binding.editField.text.toString().trim()
    val update = UpdateMediaNotesInput(id, ids, Input.fromNullable(notes))

    ConversationRepository.execute(t, UpdateMediaNotesMutation(update), null)

    for (asset in t.galleryMediaList!!) {
        // Local items take the trimmed note only after execute has returned.
        asset.notes = notes
    }
    AppController.getInstance().trackEvent("Expert: Asset Details - Notes Saved")
    t.setResult(484848)
    t.finish()
}
