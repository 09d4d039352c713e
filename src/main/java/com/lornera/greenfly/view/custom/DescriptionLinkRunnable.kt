/*
 * Sets up expandable text on one of a MediaRequestCardView's two text blocks: mode 0 uses the
 * content text and its read-more button, and any other mode uses the instructions text and its
 * button, each given a pressed background.
 */
package com.lornera.greenfly.view.custom

import android.widget.TextView
import app.data.parse.ViewStyler

class DescriptionLinkRunnable(private val view: MediaRequestCardView, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Both branches build the listener with mode 0, so expand and collapse events are
                // logged under the same names either way.
                ReadMoreToggleListener(
                    view.context,
                    0
                ).attach(view.views.content as TextView, view.views.readMoreButton as TextView)
                // ARGB 0x1A000000 and 0x00FFFFFF
                ViewStyler.applyPressedBackground(view.views.readMoreButton as TextView, 436207616, 16777215)
            }

            else -> {
                ReadMoreToggleListener(
                    view.context,
                    0
                ).attach(view.views.instructionsText as TextView, view.views.instructionsReadMore as TextView)
                ViewStyler.applyPressedBackground(view.views.instructionsReadMore as TextView, 436207616, 16777215)
            }
        }
    }
}
