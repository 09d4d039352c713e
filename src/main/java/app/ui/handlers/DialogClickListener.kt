/*
 * Handles a dialog button or list choice by the type code given at construction, casting sub to
 * the class that code expects: a detail screen to close, the media submitter, one of four filter
 * views, or the settings fragment. For the filter types, which is the index of the tapped item and
 * picks an enum constant. That constant is stored as the pending value, logged to analytics for
 * the matching listeners, and then shown by refreshing the view. A sub of the wrong class for its
 * type throws ClassCastException.
 */
package app.ui.handlers

import android.content.DialogInterface
import analytics.AppController
import app.work.ActivityBinding
import app.filter.ui.CategoryFilterView
import app.filter.ui.EventTypeFilterView
import app.filter.ui.LastDaysFilter
import app.filter.ui.OrderByFilter
import app.inbox.AccountDeletedHandler
import app.inbox.FragmentFilterListener
import app.inbox.IndexFilterListener
import app.inbox.OwnerFilterListener
import app.inbox.SettingsFragment
import app.session.AppHelper
import com.lornera.greenfly.model.graphql.enums.ActivityFilterEventType
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy
import com.lornera.greenfly.model.graphql.enums.LastDays
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.service.endpoints.DeleteAccountService
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import androidx.core.app.ActivityCompat
import java.util.Collections

class DialogClickListener(private val type: Int, private val sub: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                (sub as ContentRequestDetailActivity).finish()
                dialog.dismiss()
            }
            2 -> {
                val activity = sub as MediaSubmitterActivity
                AppController
                    .getInstance()
                    .trackEvent("Expert: Media Submitter - Cancel Alert - Yes")
                // Only video submissions have their media files deleted, once for every entry in
                // the shared submits list, before the screen closes.
                if (activity.mediaType == MediaType.VIDEO) {
                    for (media in MediaSubmitterActivity.submits) {
                        activity.deleteMediaFiles(media)
                    }
                }
                // The result is set before finish so that it reaches the launching activity.
                activity.setResult(4113)
                activity.finish()
                dialog.dismiss()
            }
            3 -> {
                (sub as ShareRequestDetailActivity).finish()
                dialog.dismiss()
            }
            4 -> {
                val view = sub as EventTypeFilterView
                dialog.dismiss()
                // which indexes the enum constants in declaration order, so the dialog's items
                // must be listed in that same order. For example, which = 2 selects the third
                // ActivityFilterEventType, and an index past the end throws.
                val selected = ActivityFilterEventType.values()[which]
                view.unsavedEventType = selected
                if (selected != null) {
                    // Only FragmentFilterListener entries log an event, with the chosen type's
                    // label resolved through that listener's fragment; other listeners are
                    // skipped.
                    for (listener in view.filterListeners) {
                        if (listener is FragmentFilterListener) {
                            AppController
                                .getInstance()
                                .trackEvent(
                                    "Expert: Activity - Filter by Type - Activity Type - Choose Activity Type - Done",
                                    Collections.singletonMap("value", listener.fragment.getString(selected.nameId))
                                )
                        }
                    }
                    view.updateViews()
                }
            }
            5 -> {
                val view = sub as CategoryFilterView
                dialog.dismiss()
                val selected = Category.entries[which]
                view.unsavedCategory = selected
                if (selected != null) {
                    for (listener in view.filterListeners) {
                        // Same pattern as type 4, but the event is logged for
                        // SecondActivityFilterListener entries, and their activity resolves the
                        // source label.
                        if (listener is SecondActivityFilterListener) {
                            AppController
                                .getInstance()
                                .trackEvent(
                                    "Expert: Gallery - Tap to Filter - Source - Select Source",
                                    Collections.singletonMap("sourceType", listener.activity.getString(selected.nameId))
                                )
                        }
                    }
                    view.updateViews()
                }
            }
            6 -> {
                val view = sub as OrderByFilter
                dialog.dismiss()
                // The order choice is applied straight to orderBy and then shown through
                // refreshOrderBy instead of updateViews.
                val selected = GalleryFilterOrderBy.entries[which]
                view.orderBy = selected
                for (item in view.filterListeners) {
                    if (item is OwnerFilterListener) {
                        AppController
                            .getInstance()
                            .trackEvent(
                                "Expert: Library - Tap to Filter - Sort Galleries By",
                                Collections.singletonMap("value", item.owner.getString(selected.nameId))
                            )
                    }
                }
                view.refreshOrderBy()
            }
            7 -> {
                val view = sub as LastDaysFilter
                dialog.dismiss()
                val selected = LastDays.entries[which]
                view.pendingLastDays = selected
                if (selected != null) {
                    for (listener in view.filterListeners) {
                        if (listener is IndexFilterListener) {
                            // Listener index 0 logs the last-added-date event and any other index
                            // logs the created-date event; both send the chosen days value.
                            when (listener.index) {
                                0 -> AppController
                                    .getInstance()
                                    .trackEvent(
                                        "Expert: Library - Tap to Filter - Assets Last Added Date - Done",
                                        Collections.singletonMap("duration", selected.days)
                                    )
                                else -> AppController
                                    .getInstance()
                                    .trackEvent(
                                        "Expert: Library - Tap to Filter - Created Date - Done",
                                        Collections.singletonMap("duration", selected.days)
                                    )
                            }
                        }
                    }
                }
                // This runs whether or not any listener matched, so the view reflects the new
                // pending choice.
                view.updateLastDaysView()
            }
            else -> {
                // Any type not matched above, including 1, is treated as the confirmation to
                // delete the account.
                val fragment = sub as SettingsFragment
                AppController
                    .getInstance()
                    .trackEvent("Expert: Settings - Delete Account - Request Delete")
                // The fragment-bound handler serves as the service, and the dialog is dismissed
                // only after get has been called.
                val service: DeleteAccountService = AccountDeletedHandler(fragment)
                service.get(fragment.requireContext(), null)
                dialog.dismiss()
            }
        }
    }
}
