package holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardBinding

/**
 * A cell of the album grid of the media picker; binding holds its views.
 */
class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: CardBinding
}
