package callbacks

import android.view.View
import com.lornera.greenfly.model.GenericCallback
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.CreateGalleryActivity

/**
 * A company has loaded; kind 17: the new-gallery screen shows its gallery options once the
 * company is known.
 */
class CompanyCallback(private val kind: Int, private val target: Any) : GenericCallback<Company?> {
    override fun execute(company: Company?) {
        when (kind) {
            17 -> {
                val activity = target as CreateGalleryActivity
                if (company != null) {
                    activity.binding.switchRowLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
