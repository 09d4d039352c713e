/*
 * Configures an ExpandableTextController with the app's show-more and show-less strings and
 * records an analytics event each time the text is expanded or collapsed. Mode 0 uses the Request
 * Details event names, and any other value uses the Share Card names.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.content.Context
import com.lornera.greenfly.R
import expandable.ExpandableTextController

class ReadMoreToggleListener(context: Context, private val mode: Int) : ExpandableTextController() {

    init {
        this.context = context
        this.showMoreText = context.getString(R.string.show_more)
        this.showLessText = context.getString(R.string.show_less)
    }

    override fun onReadMore() {
        when (mode) {
            0 -> AppController.getInstance()
                .trackEvent("Expert: Request Details - Tap to Read More")

            else -> AppController.getInstance().trackEvent("Expert: Share Card - Tap to Read More")
        }
    }

    override fun onReadLess() {
        when (mode) {
            0 -> AppController.getInstance()
                .trackEvent("Expert: Request Details - Tap to Read Less")

            else -> AppController.getInstance().trackEvent("Expert: Share Card - Tap to Read Less")
        }
    }
}
