/*
 * Maps a tab click to a media type: click type 0 selects ANY, 1 selects IMAGE, and any other value
 * selects VIDEO.
 */
package app.filter.ui

import android.view.View
import com.lornera.greenfly.model.graphql.enums.MediaType

class MediaTypeClickListener(val owner: MediaTypeFilterView, val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> owner.selectMediaType(MediaType.ANY)
            1 -> owner.selectMediaType(MediaType.IMAGE)
            else -> owner.selectMediaType(MediaType.VIDEO)
        }
    }
}
