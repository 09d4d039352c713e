package actions

import android.view.View
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * The snackbar's undo of a tag change on gallery media (kind 2): the tags that were removed are
 * added back and the added ones removed again.
 */
class UndoMediaTagsAction(
    private val activity: GalleryActivity,
    private val assets: List<Asset>,
    private val removedTags: ArrayList<Selectable>?,
    private val addedTags: ArrayList<Selectable>,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.updateMediaTags(assets, removedTags ?: ArrayList(), addedTags, true)
    }
}
