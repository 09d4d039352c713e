package expandable

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lornera.greenfly.R

/**
 * Read-more toggle for a text view: text longer than the view's max lines is cut to them and a
 * button below switches between the full and the cut text; subclasses hear each switch.
 */
abstract class ExpandableTextController {
    lateinit var context: Context
    var showMoreText: String? = null
    var showLessText: String? = null

    abstract fun onReadMore()

    abstract fun onReadLess()

    /**
     * Needs the text laid out (post it after setting the text); text that fits leaves the button
     * as it is.
     */
    fun attach(view: TextView, button: TextView) {
        val layout = view.layout ?: return
        val maxLines = view.maxLines
        if (layout.lineCount <= maxLines) return
        val fullText = view.text.toString()
        truncate(view)
        button.text = showMoreText
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            if (button.text.toString() == showMoreText) {
                button.text = showLessText
                view.maxLines = Int.MAX_VALUE
                view.text = fullText
                onReadMore()
            } else {
                view.maxLines = maxLines
                button.text = showMoreText
                truncate(view)
                onReadLess()
            }
        }
    }

    private fun truncate(view: TextView) {
        val layout = view.layout
        val shown = view.text.toString().substring(layout.getLineStart(0), layout.getLineEnd(view.maxLines - 1))
        view.text = shown.dropLast(3) + context.getString(R.string.read_more)
    }
}
