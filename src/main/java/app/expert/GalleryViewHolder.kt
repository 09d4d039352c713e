package app.expert

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One gallery card of the library list, built in code: the thumbnail (with the "new media" dot
 * and the selection check over it) in [rlThumbnail], then the name and the media count.
 * [viewed] is the dot on the thumbnail, [viewedList] the one next to the name.
 */
class GalleryViewHolder private constructor(
    root: LinearLayout,
    @JvmField val rlThumbnail: RelativeLayout,
    @JvmField val thumbnail: SimpleDraweeView,
    @JvmField val viewed: View,
    @JvmField val selectedIcon: ImageView,
    @JvmField val name: TextView,
    @JvmField val viewedList: View,
    @JvmField val count: TextView,
) : RecyclerView.ViewHolder(root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): GalleryViewHolder {
            val context = parent.context
            fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            root.setPadding(dp(8), dp(8), dp(8), dp(8))

            val rlThumbnail = RelativeLayout(context)
            root.addView(rlThumbnail, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)))
            val thumbnail = SimpleDraweeView(context)
            rlThumbnail.addView(thumbnail, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val viewed = dot(context, dp(10))
            rlThumbnail.addView(viewed, RelativeLayout.LayoutParams(dp(10), dp(10)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                setMargins(dp(6), dp(6), dp(6), dp(6))
            })
            val selectedIcon = ImageView(context)
            selectedIcon.setImageResource(android.R.drawable.checkbox_on_background)
            selectedIcon.visibility = View.GONE
            rlThumbnail.addView(selectedIcon, RelativeLayout.LayoutParams(dp(24), dp(24)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_START)
                setMargins(dp(6), dp(6), dp(6), dp(6))
            })

            val nameRow = LinearLayout(context)
            nameRow.orientation = LinearLayout.HORIZONTAL
            nameRow.gravity = Gravity.CENTER_VERTICAL
            root.addView(nameRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val name = TextView(context)
            name.maxLines = 1
            nameRow.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val viewedList = dot(context, dp(8))
            nameRow.addView(viewedList, LinearLayout.LayoutParams(dp(8), dp(8)))

            val count = TextView(context)
            count.setTextColor(Color.GRAY)
            root.addView(count, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            return GalleryViewHolder(root, rlThumbnail, thumbnail, viewed, selectedIcon, name, viewedList, count)
        }

        private fun dot(context: Context, size: Int): View {
            val dot = View(context)
            dot.background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.OVAL
                setColor(Color.rgb(0x2E, 0xB8, 0x5C))
                setSize(size, size)
            }
            dot.visibility = View.GONE
            return dot
        }
    }
}
