/*
 * On global layout, compares the height of the scroll view's first child with the scroll view's
 * own height. When the content fits, it binds the agree button to the callback at once; otherwise
 * it registers a TermsScrollListener with the content view.
 */
package com.lornera.greenfly.view.custom;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AiAssistTermsView termsView;
    public final TermsCallback listener;

    public ScrollLayoutListener(AiAssistTermsView termsView, TermsCallback listener) {
        this.termsView = termsView;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        // The scroll view must already have a child here; getChildAt(0) returns null otherwise.
        View contentView = this.termsView.binding.scrollView
                .getChildAt(0);
        int contentHeight = contentView.getHeight();
        int scrollHeight = this.termsView.binding.scrollView.getHeight();
        // If the content fits without scrolling, bind right away; otherwise wait for scrolling
        if (contentHeight <= scrollHeight) {
            this.termsView.bindAgreeButton(this.listener);
        } else {
            this.termsView.binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new TermsScrollListener(contentView, termsView, this.listener));
        }
    }
}
