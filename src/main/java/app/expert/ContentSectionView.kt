package app.expert

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.handlers.AdapterCallbackDispatcher
import app.ui.bindings.SectionBinding
import com.lornera.greenfly.model.graphql.Gallery

/**
 * Container for one content section. Holds the section's [items], its
 * [app.ui.bindings.SectionBinding] and the [callback] that card clicks are routed to.
 */
public class ContentSectionView(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int,
    defStyleResId: Int
) : LinearLayout(context, attrs, defStyle, defStyleResId) {
    /**
     * JvmField exposes the callback as a plain field to Java callers, next to the explicit setter
     * below.
     */
    @JvmField
    public var callback: AdapterCallbackDispatcher? = null
    public var items: ArrayList<*>? = null
    public var binding: SectionBinding? = null

    /**
     * The setter takes a non-null callback; clearing it needs a direct write to the field.
     */
    public fun setCallback(callback: AdapterCallbackDispatcher) {
        this.callback = callback
    }

    public fun setGalleries(galleries: List<Gallery>) {
        items = ArrayList(galleries)
    }
}
