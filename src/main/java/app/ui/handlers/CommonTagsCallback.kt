/*
 * Fills the tag area of the asset detail screen from a common-tags response and decides whether
 * the tag action link appears. Tag chips are rebuilt from scratch each time, and a text
 * placeholder is shown instead when there are none. The action link is then shown and labelled by
 * the viewer's ownership and company permissions. A response without a tag list leaves every view
 * as it was.
 */
package app.ui.handlers

import android.view.View
import android.view.ViewGroup
import app.session.GlobalData
import app.session.ClickDispatcher
import com.google.android.material.chip.Chip
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GetCommonTagsForMediaResponse
import com.lornera.greenfly.model.graphql.Tag
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.service.endpoints.GetCommonTagsForMediaService
import com.lornera.greenfly.view.activity.AssetDetailActivity

internal class CommonTagsCallback(private val activity: AssetDetailActivity) : GetCommonTagsForMediaService() {
    override fun pass(bean: ElementParserBean) {
        val response = bean as GetCommonTagsForMediaResponse
        if (response.data.getCommonTagsForMedia != null) {
            val tags: List<Tag>? = response.data.getCommonTagsForMedia

            if (!tags.isNullOrEmpty()) {
                activity.binding.extra2Text.visibility = View.GONE
                activity.binding.chipGroup2.visibility = View.VISIBLE
                (activity.binding.chipGroup2 as ViewGroup).removeAllViews()

                for (tag in tags) {
                    val view = activity.getLayoutInflater().inflate(R.layout.view_tag, null, false)
                        ?: throw NullPointerException("rootView")
                    val chip = view as Chip
                    // A tag with no name still gets a chip, with empty text.
                    chip.text = tag.tag ?: ""
                    chip.setOnClickListener(ClickDispatcher(18, chip, activity))

                    (activity.binding.chipGroup2 as ViewGroup).addView(chip)
                }
            } else {
                activity.binding.extra2Text.visibility = View.VISIBLE
                activity.binding.chipGroup2.visibility = View.GONE
            }

            // Ownership is decided by comparing the stored contact id, as a string, with the
            // asset's userId.
            val isMine = GlobalData.getInstance(activity).getContactId().toString() == activity.asset.userId
            val tagsEnabled = activity.asset.detail?.company?.hasCompanyPermission(CompanyPermission.TAG_UPLOADS) ?: false
            val isManager = activity.asset.detail?.company?.hasCompanyPermission(CompanyPermission.MANAGE) ?: false

            // && binds tighter than ||, so a manager always gets the link, while the owner also
            // needs the tag-uploads permission.
            if ((isMine && tagsEnabled || isManager)) {
                activity.binding.extra1Text.visibility = View.VISIBLE
                activity.binding.extra1Text.setOnClickListener(ClickDispatcher(19, activity, tags))

                // An empty list labels the link with tag_report and a non-empty one with
                // finish_report. When the condition above is false, the link's visibility and
                // label are left as they were.
                val extra1Text = when (tags.isNullOrEmpty()) {
                    true -> activity.getString(R.string.tag_report)
                    false -> activity.getString(R.string.finish_report)
                }
                activity.binding.extra1Text.text = extra1Text
            }
        }
    }
}
