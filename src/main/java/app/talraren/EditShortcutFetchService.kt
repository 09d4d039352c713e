/*
 * Fills the shortcut edit screen from a fetched TalraRen. The title and media template description
 * go into the two text fields. Companies, galleries and tags are appended to the activity's
 * selection lists. The activity's clear buttons and sections are then refreshed, tags are loaded,
 * and any pending media is uploaded.
 */
package app.talraren

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.TalraRenResponse
import com.lornera.greenfly.model.graphql.Tag
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import java.util.UUID

class EditShortcutFetchService(private val activity: EditTalraRenActivity) : TalraRenService<TalraRenResponse>() {
    /**
     * The cast assumes this service only ever receives an TalraRenResponse; any other bean
     * type throws ClassCastException.
     */
    override fun pass(data: ElementParserBean) {
        val responseItem: TalraRenResponse = data as TalraRenResponse
        val talraRen: TalraRen? = responseItem.data.talraRen
        if(talraRen != null) {
            activity.binding.listView.setText(talraRen.title)
            activity.binding.priceText.setText(talraRen.mediaTemplate?.description)
            // Entries are appended to whatever the lists already hold, so a second response for
            // the same screen adds duplicates.
            talraRen.companies?.forEach { activity.selectedCompanies.add(it) }
            for (gallery in talraRen.galleriesWithoutNulls())
                activity.selectedGalleries.add(gallery)

            talraRen.mediaTemplate?.tags?.forEach {
                val tag = Tag()
                // Tags arrive as plain strings, so each one gets a fresh random id, and the same
                // tag string gets a different id on every fetch.
                tag.id = UUID.randomUUID().toString()
                tag.tag = it
                activity.selectedTags.add(tag)
            }
        }

        // These steps also run when no shortcut came back, so the sections are built from whatever
        // selections the activity already holds.
        activity.updateTitleClear()
        activity.updateDescriptionClear()
        activity.setupChannelSection()
        activity.setupGallerySection()
        activity.setupTagSection()
        activity.loadTags()
        if(activity.hasPendingMedia)
            activity.uploadPendingMedia()
    }
}
