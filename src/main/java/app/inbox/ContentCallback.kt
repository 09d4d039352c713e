package app.inbox

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.enums.CompanyPermission

/**
 * The inbox screen's activity results and pull-to-refresh, by kind: 0 a content request screen,
 * 1 the notification permission, 2 the channel picker, 3 and 4 the channel picked for a new share
 * or media request, 5 and 6 a share or content request opened from a link or a card, 7 the pull.
 */
class ContentCallback(val fragment: InboxCardsFragment, val kind: Int) : ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Granted or not, the next first-run prompt follows.
            1 -> fragment.showAiAssistIntro()
            3, 4 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val company = activityResult.data?.getSerializableExtra("SELECTABLE_ITEM") as Selectable?
                    val permission = if (kind == 3) CompanyPermission.CREATE_SHARE_REQUEST else CompanyPermission.CREATE_MEDIA_REQUEST
                    fragment.openCreateRequest(company, permission)
                }
            }
            else -> {
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    fragment.refresh()
                }
            }
        }
    }

    override fun onRefresh() {
        fragment.refresh()
    }
}
