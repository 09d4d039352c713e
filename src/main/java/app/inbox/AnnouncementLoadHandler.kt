/*
 * Handles a successful announcement fetch: casts the parsed result to an announcement response,
 * logs the requested id under the fragment's tag, and shows the announcement's full message in a
 * dialog.
 */
package app.inbox

import app.callback.ElementCallback
import app.data.parse.ErrorDialogHelper
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.AnnouncementResponse
import java.util.Locale

class AnnouncementLoadHandler(val fragment: InboxCardsFragment,
                              val announcementId: String) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val response = bean as AnnouncementResponse

        Logger.log(fragment.logTag, String.format(Locale.ENGLISH, "Retrieved announcement with id=%s", announcementId))

        val announcement = response.data.announcement
        // requireContext throws if the fragment is no longer attached when the response arrives.
        val dlg = ErrorDialogHelper.create(fragment.requireContext(), announcement, "Expert: Announcement - Full Message")

        dlg.show()
    }
}
