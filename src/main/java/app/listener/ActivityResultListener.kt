package app.listener

import app.inbox.InboxCardsFragment
import com.lornera.greenfly.model.graphql.enums.CompanyPermission

/**
 * The inbox's ask-for-content sheet (kind 26): row 0 asks for a share, 1 requests media, 2 uploads
 * to the library.
 */
class ActivityResultListener(val kind: Int, val target: Any?) {
    fun onOptionSelected(option: Int) {
        val fragment = target as InboxCardsFragment
        when (option) {
            0 -> fragment.startRequestFlow(CompanyPermission.CREATE_SHARE_REQUEST)
            1 -> fragment.startRequestFlow(CompanyPermission.CREATE_MEDIA_REQUEST)
            else -> fragment.showUploadToLibrary()
        }
    }
}
