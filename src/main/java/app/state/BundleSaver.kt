/*
 * Provides saved state in one of two modes chosen by constructor. The registry form registers
 * under the Restarter key and saves its set as classes_to_restore. The activity form does not
 * register and saves an empty Bundle.
 */
package app.state

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

class BundleSaver : SavedStateRegistry.SavedStateProvider {

    val variant: Int

    val data: Any

    constructor(registry: SavedStateRegistry) {
        this.variant = 0
        this.data = LinkedHashSet<Any>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        this.variant = 1
        this.data = activity
    }

    override fun saveState(): Bundle {
        if (this.variant == 0) {
            val bundle = Bundle()
            // Copies the set, so later changes do not alter the saved bundle.
            bundle.putStringArrayList("classes_to_restore", ArrayList<String>((this.data as LinkedHashSet<String>)))
            return bundle
        }
        val bundle2 = Bundle()
        (this.data as AppCompatActivity).delegate.javaClass
        return bundle2
    }
}
