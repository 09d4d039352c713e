/*
 * Holds a section's root view and its item; subclasses define bind.
 */
package app.sections;

import android.view.View;

public abstract class SectionViewHolder {
    /**
     * Set by the controller just before bind is called.
     */
    public Object item;
    public final View itemView;

    public SectionViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(Object obj);
}
