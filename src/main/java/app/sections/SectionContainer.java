/*
 * View wrapper whose container holds one child view per section.
 */
package app.sections;

import android.view.ViewGroup;

import analytics.ControllerView;

public final class SectionContainer extends ControllerView {
    public SectionContainer(ViewGroup view) {
        super(view);
    }
}
