/*
 * Saves the notes field of the asset detail screen. The trimmed text is first written into the
 * local asset detail and pushed to the activity's asset interface. It is then sent to the server
 * as a notes mutation for the asset's company. After that, a snackbar confirms the save, an
 * analytics event is logged and the notes section is redrawn. Since the local copy changes before
 * the network call, the asset already holds the new notes if the mutation throws.
 */
package app.ui.handlers

import analytics.AppController
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.filter.UpdateMediaNotesInput
import app.gallery.graphql.UpdateMediaNotesMutation
import app.graphql.ConversationRepository
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.AssetDetailActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.apollographql.apollo.api.Input

internal suspend fun saveAssetNotes(activity: AssetDetailActivity) {
    val detail = activity.asset.detail
    // With no detail or no company, an empty company id is sent.
    val companyId = detail?.getCompany()?.id ?: ""

    val mediaIds = ArrayList<String>()
    // The mutation takes a list of media ids, and only this one asset goes in, as an empty string
    // if its id is missing.
    mediaIds.add(activity.asset.id ?: "")

    val notes = activity.binding.notesField.text.toString().trim()
    activity.asset.detail?.setNotes(notes)
    activity.assetInterface?.updateAsset(activity.asset)

    // The notes are never null here, so fromNullable marks them present, and an empty string after
    // trimming is still sent as a value.
    val input = UpdateMediaNotesInput(
        companyId, mediaIds, Input.fromNullable(notes)
    )
    ConversationRepository.loadMediaInto(
        activity,
        UpdateMediaNotesMutation(input), null
    )
    val rootLayout = activity.binding.rootLayout
    val message = rootLayout.context.getString(R.string.asset_notes_saved_message)
    val snackbarColor = rootLayout.context.getColor(R.color.primary_600)
    val snackbar = Snackbar.make(rootLayout, message, 0)
    ContextCompat.getDrawable(snackbar.context, R.drawable.ic_check_circle)!!.setColorFilter(
        PorterDuffColorFilter(
            snackbarColor, PorterDuff.Mode.SRC_ATOP
        )
    )
    snackbar.show()
    AppController.getInstance().trackEvent("Expert: Asset Details - Notes Saved")

    // Runs last, so the section is rebuilt from the detail updated above.
    activity.updateNotesSection()
}
