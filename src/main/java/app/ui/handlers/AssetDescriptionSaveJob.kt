/*
 * Saves the text typed into the asset detail screen's input field as the asset's description
 * through a GraphQL mutation. It then confirms with a snackbar and records an analytics event.
 * Because the function suspends, the confirmation and tracking run only after loadMediaInto
 * returns, and both are skipped if that call throws.
 */
package app.ui.handlers

import analytics.AppController
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.gallery.graphql.UpdateMediaDescriptionMutation
import app.graphql.ConversationRepository
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.AssetDetailActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

internal suspend fun saveAssetDescription(activity: AssetDetailActivity) {
    // A missing asset id is sent as an empty string; the save still goes ahead.
    val mediaId = activity.asset.id ?: ""
    val description = activity.binding.inputField.text.toString().trim()
    ConversationRepository.loadMediaInto(
        activity, UpdateMediaDescriptionMutation(mediaId, description), null
    )
    val rootLayout = activity.binding.rootLayout
    val message = rootLayout.context.getString(R.string.asset_description_saved_message)
    val snackbarColor = rootLayout.context.getColor(R.color.primary_600)
    // The duration 0 is Snackbar.LENGTH_LONG, passed as a raw int.
    val snackbar = Snackbar.make(rootLayout, message, 0)
    // The !! makes the call throw if the drawable cannot be loaded, before show is reached.
    ContextCompat.getDrawable(snackbar.context, R.drawable.ic_check_circle)!!.setColorFilter(
        PorterDuffColorFilter(
            snackbarColor, PorterDuff.Mode.SRC_ATOP
        )
    )
    snackbar.show()
    AppController.getInstance().trackEvent("Expert: Asset Details - Description Saved")
}
