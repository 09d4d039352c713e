/*
 * Controller that appends section views to its container through a SectionAdapter and reports
 * changes to registered listeners. Its state lives in a SectionLayoutComponent: each getter and
 * setter reads or writes a slot in the component's listeners object, and the view, adapter and
 * holder list are read from that component. Adding and removing use a request-then-notify order: a
 * request listener can veto, the change is applied to both the holder list and the container, and
 * only then are listeners notified. An adapter must be set on the component before any section is
 * added.
 */
package app.sections;

import adapter.SectionAdapter;

import analytics.ControllerComponent;
import analytics.ControllerView;

import android.content.Context;
import android.view.LayoutInflater;

import binding.AiAssistEnrollBinding;

import controller.ControllerLayout;

import listener.OnAddSectionListener;
import listener.OnAddSectionRequestListener;
import listener.OnAllSectionsRemoveRequestListener;
import listener.OnAllSectionsRemovedListener;
import listener.OnRemoveSectionListener;
import listener.OnRemoveSectionRequestListener;

import text.StringFormatter;

import java.util.LinkedList;

public class SectionLayoutController extends ControllerLayout {
    /**
     * Getters and setters below delegate to the listeners object of the component; nothing is
     * cached in the controller.
     */
    public OnAddSectionListener getOnAddSectionListener() {
        return (OnAddSectionListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onAddSectionListener;
    }

    public OnAddSectionRequestListener getOnAddSectionRequestListener() {
        return (OnAddSectionRequestListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onAddSectionRequestListener;
    }

    public OnAllSectionsRemoveRequestListener getOnAllSectionsRemoveRequestListener() {
        return (OnAllSectionsRemoveRequestListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onAllSectionsRemoveRequestListener;
    }

    public OnAllSectionsRemovedListener getOnAllSectionsRemovedListener() {
        return (OnAllSectionsRemovedListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onAllSectionsRemovedListener;
    }

    public OnRemoveSectionListener getOnRemoveSectionListener() {
        return (OnRemoveSectionListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onRemoveSectionListener;
    }

    public OnRemoveSectionRequestListener getOnRemoveSectionRequestListener() {
        return (OnRemoveSectionRequestListener) ((SectionLayoutComponent) getControllerComponent()).listeners.onRemoveSectionRequestListener;
    }

    public void setOnAddSectionListener(OnAddSectionListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onAddSectionListener = listener;
    }

    public void setOnAddSectionRequestListener(OnAddSectionRequestListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onAddSectionRequestListener = listener;
    }

    public void setOnAllSectionsRemoveRequestListener(OnAllSectionsRemoveRequestListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onAllSectionsRemoveRequestListener = listener;
    }

    public void setOnAllSectionsRemovedListener(OnAllSectionsRemovedListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onAllSectionsRemovedListener = listener;
    }

    public void setOnRemoveSectionListener(OnRemoveSectionListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onRemoveSectionListener = listener;
    }

    public void setOnRemoveSectionRequestListener(OnRemoveSectionRequestListener listener) {
        ((SectionLayoutComponent) getControllerComponent()).listeners.onRemoveSectionRequestListener = listener;
    }

    public SectionLayoutController(Context context) {
        super(context);
    }

    /**
     * The container wraps this controller itself as its ViewGroup.
     */
    @Override
    public final ControllerView createView(LayoutInflater inflater) {
        return new SectionContainer(this);
    }

    /**
     * Subclasses can override this to supply the component, but it must still be a
     * SectionLayoutComponent because every method casts to that type.
     */
    public SectionLayoutComponent createSectionComponent() {
        return new SectionLayoutComponent();
    }

    /**
     * The insert position is the container's current child count, so the section is appended. For
     * example, with two children and two holders, sectionCount is 2, the range check 2 <= 2
     * passes, and the holder and view both go in at index 2.
     */
    public final void addSection(Object section) {
        int sectionCount;
        SectionLayoutComponent sectionLayoutComponent = (SectionLayoutComponent) getControllerComponent();
        ControllerView controllerView = sectionLayoutComponent.view;
        // Without a view the position falls back to 0, but the add then stops once the request is
        // approved.
        if (controllerView != null) {
            sectionCount = ((SectionContainer) controllerView).container.getChildCount();
        } else {
            sectionCount = 0;
        }
        AiAssistEnrollBinding aiAssistEnrollBinding = sectionLayoutComponent.listeners;
        // A request listener returning false cancels the add, so nothing is inflated and no one is
        // notified.
        if (aiAssistEnrollBinding.requestAddSection(sectionCount, section)) {
            ControllerView viewGroup = sectionLayoutComponent.view;
            if (viewGroup == null) {
                return;
            }
            SectionContainer sectionContainer = (SectionContainer) viewGroup;
            // This check runs only after approval, so a vetoed add never reaches it even with no
            // adapter.
            if (sectionLayoutComponent.adapter == null) {
                throw new RuntimeException("Section can't be added with null adapter, at first call SectionManager::withAdapter method, and pass non null adapter");
            }
            LinkedList linkedList = sectionLayoutComponent.sections;
            // If the container holds more children than there are holders, sectionCount exceeds
            // the list size and the exception below is thrown.
            if (sectionCount <= linkedList.size() && sectionCount >= 0) {
                SectionAdapter sectionAdapter = sectionLayoutComponent.adapter;
                ControllerView currentView = sectionLayoutComponent.view;
                Context context = null;
                if (currentView != null) {
                    context = currentView.rootView.getContext();
                }
                LayoutInflater from = LayoutInflater.from(context);
                SectionContainer sectionContainer2 = (SectionContainer) sectionLayoutComponent.view;
                sectionLayoutComponent.adapter.getClass();
                SectionViewHolder viewHolder = sectionAdapter.createViewHolder(from, sectionContainer2.container);
                sectionLayoutComponent.adapter.getClass();
                // The item is stored on the holder before bind, so bind code can already read
                // holder.item.
                viewHolder.item = section;
                viewHolder.bind(section);
                // The holder list and the container receive the same index, keeping the two in
                // step.
                linkedList.add(sectionCount, viewHolder);
                sectionContainer.container.addView(viewHolder.itemView, sectionCount);
                int next = sectionCount + 1;
                if (next < linkedList.size()) {
                    for (int index = next; index < linkedList.size(); index++) {
                        ((SectionViewHolder) linkedList.get(index)).getClass();
                    }
                }
                // Listeners are notified only after the view is attached and the holder recorded.
                aiAssistEnrollBinding.notifySectionAdded(sectionCount, section);
                return;
            }
            throw new IndexOutOfBoundsException(StringFormatter.newBuilder("SectionManager#insertSectionAtPosition() -> Out of bounds, invalid sectionPosition value, sectionPosition = ", sectionCount, ", size() = ").append(linkedList.size()).toString());
        }
    }

    /**
     * Does nothing without a view; otherwise clears the container and the holder list only if the
     * request listener allows it, then notifies.
     */
    public final void removeAllSections() {
        SectionLayoutComponent sectionLayoutComponent = (SectionLayoutComponent) getControllerComponent();
        if (sectionLayoutComponent.view == null) {
            return;
        }
        SectionContainer sectionContainer = (SectionContainer) sectionLayoutComponent.view;
        AiAssistEnrollBinding aiAssistEnrollBinding = sectionLayoutComponent.listeners;
        if (aiAssistEnrollBinding.requestRemoveAllSections()) {
            sectionContainer.container.removeAllViews();
            sectionLayoutComponent.sections.clear();
            aiAssistEnrollBinding.notifyAllSectionsRemoved();
        }
    }

    /**
     * Valid positions run from 0 to getSectionCount() - 1; anything else throws
     * IndexOutOfBoundsException with the size in the message.
     */
    public final SectionViewHolder getViewHolder(int sectionPosition) {
        LinkedList linkedList = ((SectionLayoutComponent) getControllerComponent()).sections;
        if (sectionPosition >= linkedList.size() || sectionPosition < 0) {
            throw new IndexOutOfBoundsException(StringFormatter.newBuilder("SectionLayoutViewControllerComponent#getViewHolderForAdapterPosition -> Out of bounds, invalid sectionPosition value, sectionPosition = ", sectionPosition, ", size() = ").append(linkedList.size()).toString());
        }
        return (SectionViewHolder) linkedList.get(sectionPosition);
    }

    /**
     * Counts recorded holders, not the container's child views.
     */
    public final int getSectionCount() {
        return ((SectionLayoutComponent) getControllerComponent()).sections.size();
    }

    /**
     * Supplies the component the base controller stores, by way of the overridable
     * createSectionComponent.
     */
    @Override
    public ControllerComponent createControllerComponent() {
        return createSectionComponent();
    }
}
