/*
 * LinearLayoutManager that allows scrolling in either direction only while the public
 * scrollEnabled flag is true; the flag starts false.
 */
package com.lornera.greenfly.control;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled;

    /**
     * Passes a null Context, the given orientation and no reversed layout.
     */
    public CustomLayoutManager(int i) {
        super(null, i, false);
    }


    @Override
    public final boolean canScrollHorizontally() {
        return this.scrollEnabled && super.canScrollHorizontally();
    }


    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }
}
