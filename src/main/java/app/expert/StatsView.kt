package app.expert

import analytics.AppController
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.data.parse.StatsBinding

/**
 * Home statistics section: a title, two labels and four counters (shares, downloads, uploads,
 * requests) for the member's own activity or the company's. Taps on a counter are reported through
 * the static handlers below (app.callback.ButtonClickListener 3 to 12).
 */
class StatsView(context: Activity) : LinearLayout(context) {
    @JvmField
    val binding = StatsBinding()

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val titleText = TextView(context)
        titleText.textSize = 18f
        val labels = LinearLayout(context)
        val primaryLabel = TextView(context)
        val secondaryLabel = TextView(context)
        labels.addView(primaryLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        labels.addView(secondaryLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(titleText)
        addView(labels)
        val counters = LinearLayout(context)
        addView(counters)
        binding.root = this
        binding.titleText = titleText
        binding.primaryLabel = primaryLabel
        binding.secondaryLabel = secondaryLabel
        binding.sharesLayout = counter(counters)
        binding.sharesCount = (binding.sharesLayout as LinearLayout).getChildAt(0)
        binding.downloadsLayout = counter(counters)
        binding.downloadsCount = (binding.downloadsLayout as LinearLayout).getChildAt(0)
        binding.uploadsLayout = counter(counters)
        binding.uploadsCount = (binding.uploadsLayout as LinearLayout).getChildAt(0)
        binding.requestsLayout = counter(counters)
        binding.requestsCount = (binding.requestsLayout as LinearLayout).getChildAt(0)
    }

    private fun counter(parent: LinearLayout): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        val count = TextView(context)
        count.textSize = 20f
        layout.addView(count)
        parent.addView(layout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return layout
    }

    companion object {
        private fun track(counter: String) {
            AppController.getInstance().trackEvent("Expert: Home - Stats - Tap on $counter")
        }

        /** Member uploads. */
        @JvmStatic
        fun onFirstClick(view: View) = track("My Uploads")

        /** Member shares. */
        @JvmStatic
        fun onSecondClick(view: View) = track("My Shares")

        /** Member requests. */
        @JvmStatic
        fun onThirdClick(view: View) = track("My Requests")

        /** Company downloads. */
        @JvmStatic
        fun onFourthClick(view: View) = track("Organization Downloads")

        /** Company shares, before the listener is replaced. */
        @JvmStatic
        fun onFifthClick(view: View) = track("Organization Shares")

        /** Company shares. */
        @JvmStatic
        fun onSixthClick(view: View) = track("Organization Shares")

        /** Company uploads. */
        @JvmStatic
        fun onSeventhClick(view: View) = track("Organization Uploads")

        /** Member shares, before the listener is replaced. */
        @JvmStatic
        fun onEighthClick(view: View) = track("My Shares")

        /** Member downloads. */
        @JvmStatic
        fun onNinthClick(view: View) = track("My Downloads")

        /** Company requests, and any other counter. */
        @JvmStatic
        fun onTenthClick(view: View) = track("Organization Requests")
    }
}
