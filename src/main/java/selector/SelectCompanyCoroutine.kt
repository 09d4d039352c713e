/*
 * Picks the next selection step from how many companies and organizations the user has. With one
 * company, it launches on the view's coroutine scope, resolves that company, checks for uploadable
 * galleries and reports it straight away as the chosen channel. With more than one organization,
 * it stores sourceType on the controller and opens the organization picker through the
 * controller's launcher, so the result arrives later. Otherwise it reports a company selection
 * with a null id.
 */
package selector

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.session.UnifiedChannelUtil
import app.callback.GalleryRepository
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.view.activity.SelectOrganizationActivity
import kotlinx.coroutines.launch

class SelectCompanyCoroutine(
    private val company: UserCompany,
    private val controller: DismissListener,
    private val sourceType: SourceType
) {
    fun run() {
        if (company.companyCount() == 1) {
            (controller.view!! as SelectorView).scope.launch {
                val firstCompany = UnifiedChannelUtil.getUserCompany().firstCompany()
                val hasUploadableGalleries =
                    GalleryRepository.hasUploadableGalleries(
                        (controller.view!! as SelectorView).context,
                        firstCompany,
                        null
                    )
                controller.onChannelsSelected(listOf(firstCompany as Selectable), sourceType, hasUploadableGalleries)
            }
        } else {
            if (company.organizationCount() > 1) {
                // This must be set before launching because the picker's result handler reads
                // controller.sourceType when the result comes back.
                controller.sourceType = sourceType
                val intent = Intent((controller.view!! as SelectorView).context, SelectOrganizationActivity::class.java)
                // An instance of the picker already in the task is reused instead of stacking a
                // new one.
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                (controller.launcher as ActivityResultLauncher<Intent>).launch(intent)
            } else {
                controller.onCompanySelected(sourceType, null)
            }
        }
    }
}
