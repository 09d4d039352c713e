package app.inbox

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionClickListener2(val fragment: LibraryFragment, val actions: ArrayList<Any>, val readState: Boolean, val flag: Int) : View.OnClickListener {
    /**
     * Flag 0 runs LibraryCollectionLoader2, and any other value runs LibraryCollectionLoader. Both
     * start on the main thread in the fragment's lifecycleScope and are cancelled when its
     * lifecycle is destroyed.
     */
    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = LibraryCollectionLoader2(fragment, actions, readState)
                )
            }
            else -> {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = LibraryCollectionLoader(fragment, actions, readState)
                )
            }
        }
    }
}
