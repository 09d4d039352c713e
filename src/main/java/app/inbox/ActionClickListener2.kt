package app.inbox

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.model.graphql.BaseGallery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ActionClickListener2(val fragment: LibraryFragment, val actions: ArrayList<Any>, val readState: Boolean, val flag: Int) : View.OnClickListener {
    /**
     * Flag 0 runs LibraryHideGalleriesLoader, and any other value runs LibraryCollectionLoader. Both
     * start on the main thread in the fragment's lifecycleScope and are cancelled when its
     * lifecycle is destroyed.
     */
    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main
                ) { LibraryHideGalleriesLoader.load(fragment, actions as ArrayList<BaseGallery>, readState) }
            }
            else -> {
                fragment.lifecycleScope.launch(
                    Dispatchers.Main
                ) { LibraryCollectionLoader.load(fragment, actions as ArrayList<BaseGallery>, readState) }
            }
        }
    }
}
