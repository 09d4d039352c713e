/*
 * Handles a picker's ActivityResult according to selectorKind, which is fixed when the handler is
 * built. Kind 0 forwards one item's id to onCompanySelected, kind 1 forwards a channel list to
 * onChannelsSelected, and kind 2 and every other kind forward a gallery list to
 * onGalleriesSelected. Each branch reads its extras from the result Intent, tracks an analytics
 * event and passes along controller.sourceType, which was stored before the picker was launched.
 * Kinds 0 and 1 show an error snackbar instead when sourceType is null, and they log exceptions
 * rather than rethrowing them.
 */
package selector

import android.view.View
import analytics.AppController
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import core.common.tools.logging.Logger
import util.StringFormatter
import java.util.Collections

class SelectorResultHandler(private val controller: DismissListener, private val selectorKind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selectorKind) {
            0 -> {
                // Nothing is forwarded unless the result is RESULT_OK and carries the
                // SELECTABLE_ITEM extra.
                if (result.resultCode == AppCompatActivity.RESULT_OK && result.data != null && result.data!!.hasExtra(
                        "SELECTABLE_ITEM"
                    )
                ) {
                    // A failed cast or a throwing controller callback is caught below and only
                    // logged, so the activity result callback returns normally.
                    try {
                        val selected = result.data!!.getSerializableExtra("SELECTABLE_ITEM") as Selectable?
                        AppController.getInstance().trackEvent(
                            "Expert: Org Selector - Select",
                            Collections.singletonMap("count", "1")
                        )
                        // If the item or its id is null, the select event is still tracked, but
                        // the controller is not called and no snackbar is shown.
                        val selectableId = selected?.getSelectableId()
                        if (selectableId != null) {
                            val sourceID = controller.sourceType
                            if (sourceID != null) {
                                controller.onCompanySelected(sourceID, selectableId)
                            } else {
                                // No source type: the error message is shown to the user
                                val activity = (controller.view!! as SelectorView).activity
                                val view = activity.findViewById<View>(android.R.id.content)
                                // The message is attached to the activity's content root and
                                // tinted with the error colour, so it appears over whatever screen
                                // is showing.
                                val snackbar = Snackbar.make(view, activity.getString(R.string.organization_no_company), Snackbar.LENGTH_LONG)
                                snackbar.view.setBackgroundColor(view.context.getColor(R.color.gf_status_error))
                                snackbar.show()
                            }
                        }
                    } catch (e: Exception) {
                        Logger.log(
                            controller.tag,
                            StringFormatter.format("Error with selected channels, e=", e.message)
                        )
                    }
                }
                // This check is separate from the OK path, so any result code other than OK or
                // CANCELED is ignored without tracking.
                if (result.resultCode == AppCompatActivity.RESULT_CANCELED) {
                    AppController.getInstance().trackEventSimple("Expert: Org Selector - Cancel")
                }
            }

            1 -> {
                if (result.resultCode == AppCompatActivity.RESULT_OK && result.data != null && result.data!!.hasExtra(
                        "SELECTABLE_ITEMS"
                    )
                ) {
                    try {
                        val selected =
                            result.data!!.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>
                        // The recents list is used only for its count in the analytics event and
                        // is never forwarded.
                        val selectedRecents =
                            result.data!!.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>
                        // Defaults to false when the extra is absent, and it fills the same slot
                        // in onChannelsSelected as hasUploadableGalleries does in
                        // SelectCompanyCoroutine.
                        val openGallery =
                            result.data!!.getBooleanExtra(
                                "com.lornera.greenfly.common.ElementComParams.USER_SELECT_GALLERY",
                                false
                            )
                        val selectedSize = selected.size
                        AppController.getInstance().trackEvent(
                            "Expert: Channel Selector - Done", hashMapOf(
                                "count" to selectedSize.toString(),
                                "countRecent" to selectedRecents.size.toString()
                            )
                        )
                        // An empty selection still records the Done event, but the controller is
                        // not notified.
                        if (selectedSize > 0) {
                            val sourceID = controller.sourceType
                            if (sourceID != null) {
                                controller.onChannelsSelected(selected, sourceID, openGallery)
                            } else {
                                // No source type: the error message is shown to the user
                                val activity = (controller.view!! as SelectorView).activity
                                val view = activity.findViewById<View>(android.R.id.content)
                                val snackbar = Snackbar.make(view, activity.getString(R.string.organization_no_company), Snackbar.LENGTH_LONG)
                                snackbar.view.setBackgroundColor(view.context.getColor(R.color.gf_status_error))
                                snackbar.show()
                            }
                        }
                    } catch (e: Exception) {
                        Logger.log(
                            controller.tag,
                            StringFormatter.format("Error with selected channels, e=", e.message)
                        )
                    }
                }
                if (result.resultCode == AppCompatActivity.RESULT_CANCELED) {
                    AppController.getInstance().trackEvent(
                        "Expert: Channel Selector - Cancel",
                        StringFormatter.toMap("type", "channel")
                    )
                }
            }

            2 -> {
                if (result.resultCode == AppCompatActivity.RESULT_OK) {
                    // This stays null when the extra is missing, and that null is passed on to the
                    // controller.
                    var newGalleries: ArrayList<Selectable?>? = null
                    if (result.data != null && result.data!!.hasExtra("SELECTABLE_ITEMS")) {
                        newGalleries =
                            result.data!!.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable?>?
                    }
                    // A null list or an empty list gives 0, so Skip is tracked. A list of 3 tracks
                    // Done with galleriesCount "3".
                    if (newGalleries?.size ?: 0 == 0) {
                        AppController.getInstance().trackEventSimple("Expert: Gallery Selector - Skip")
                    } else {
                        AppController.getInstance().trackEvent(
                            "Expert: Gallery Selector - Done",
                            Collections.singletonMap("galleriesCount", newGalleries?.size.toString())
                        )
                    }
                    // Any RESULT_OK reaches the controller, even with no galleries. The
                    // controller's own selectables and its possibly null sourceType are passed
                    // back unchanged.
                    controller.onGalleriesSelected(
                        controller.selectables,
                        newGalleries,
                        controller.sourceType
                    )
                }
            }

            else -> {
                // Every other kind does the same as kind 2 on OK, but it tracks no event there and
                // only tracks cancellation.
                val data = result.data
                if (result.resultCode == AppCompatActivity.RESULT_OK) {
                    var selectables: ArrayList<Selectable?>? = null
                    if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                        selectables =
                            data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable?>?
                    }
                    controller.onGalleriesSelected(
                        controller.selectables,
                        selectables,
                        controller.sourceType
                    )
                } else if (result.resultCode == AppCompatActivity.RESULT_CANCELED) {
                    AppController.getInstance().trackEventSimple("Expert: Select Galleries - Cancel")
                }
            }
        }
    }
}
