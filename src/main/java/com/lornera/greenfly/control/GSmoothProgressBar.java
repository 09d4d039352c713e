package com.lornera.greenfly.control;

import android.content.Context;
import android.util.AttributeSet;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * The app's indeterminate progress line shown while a request runs.
 */
public class GSmoothProgressBar extends SmoothProgressBar {

    public GSmoothProgressBar(Context context) {
        super(context);
    }

    public GSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
