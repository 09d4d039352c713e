package app.binding;

import androidx.viewbinding.ViewBinding;

/**
 * The section row bindings (SectionBinding, AltSectionBinding) that ViewBindings copies its views
 * from.
 */
public interface LayoutBinding extends ViewBinding {
}
