/*
 * Holds state for the section controller: its adapter, its listeners and its ordered section
 * holders.
 */
package app.sections;

import adapter.SectionAdapter;

import analytics.ControllerComponent;
import analytics.ControllerView;

import binding.AiAssistEnrollBinding;

import java.util.LinkedList;

public class SectionLayoutComponent extends ControllerComponent {
    /**
     * Must be set before addSection, which throws if it is null.
     */
    public SectionAdapter adapter;
    public final AiAssistEnrollBinding listeners = new AiAssistEnrollBinding(20);
    /**
     * SectionViewHolder entries, kept at the same indices as the container's child views.
     */
    public final LinkedList sections = new LinkedList<>();

    /**
     * Any view that is not a SectionContainer fails the cast.
     */
    @Override
    public final void attach(ControllerView view) {
        this.view = (SectionContainer) view;
    }
}
