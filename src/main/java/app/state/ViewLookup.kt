/*
 * Maps a View to its parent View (variant 0) or to its rtl tag as a SavedStateRegistryOwner
 * (variant 1), giving null when the type differs; input that is not a View throws.
 */
package app.state

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner

class ViewLookup(val variant: Int) :
    (Any?) -> Any? {

    companion object {
        val parentLookup = ViewLookup(0)
        val tagLookup = ViewLookup(1)
    }

    override fun invoke(view: Any?): Any? {
        if (this.variant == 0) {
            return (view as View).parent as? View
        }
        return (view as View).getTag(`in`.myinnos.awesomeimagepicker.R.id.rtl) as? SavedStateRegistryOwner
    }
}
