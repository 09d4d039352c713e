/*
 * Calls bindAgreeButton when a scroll leaves the detector view's bottom exactly at the scroll
 * view's visible bottom, for example bottom 1800 with height 1200 and scrollY 600. Every such
 * scroll repeats the call.
 */
package com.lornera.greenfly.view.custom

import android.view.View
import android.view.ViewTreeObserver

class TermsScrollListener(
    @JvmField val view: View,
    @JvmField val terms: AiAssistTermsView,
    @JvmField val callback: TermsCallback,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val bottomDetector: View = view
        if (bottomDetector.bottom - (terms.binding.scrollView.height + terms.binding.scrollView.scrollY) == 0) {
            // scroll view is at bottom
            terms.bindAgreeButton(callback)
        }
    }
}
