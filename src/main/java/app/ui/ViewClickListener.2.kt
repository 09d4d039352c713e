package app.ui

import android.widget.TextView

/*
 * More of class ViewClickListener: type 0, the read-more toggle of ReadMoreHelper, which stays on
 * the left-out list (nothing in the build shows read-more text), so this piece stays out too.
 */
class ViewClickListener(
        private val source: Any?,
        private val target: Any?,
        private val item: Any?,
        private val position: Int,
        private val extra: Any?,
        private val type: Int
)

        : View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> {
                val host = source as ReadMoreHelper
                val view = target as TextView
                val rmTextView = item as TextView
                val originalText = extra as String
                val readMore = host.running as String?
                /*
                 * Start the extended text here
                 */
                if (rmTextView.getText() == readMore) {
                    // The label showing the read-more text means the view is collapsed, so
                    // expanding swaps in the other label and the full text with no line limit.
                    rmTextView.setText(host.statement as String?)
                    view.setMaxLines(Integer.MAX_VALUE)
                    view.setText(originalText)
                    view.setOnScrollChangeListener(null)
                    host.onExpanded()
                } else {
                    val lines = view.getText()
                    /*
                     * Start the truncate here
                     */
                    view.setMaxLines(position)
                    rmTextView.setText(readMore)
                    host.truncateText(view)
                    host.onCollapsed()
                }
            }
        }
    }
}
