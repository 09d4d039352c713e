package holders

import androidx.recyclerview.widget.RecyclerView
import rows.AlbumRowBinding

/**
 * A row of the media picker's album list; binding holds its views.
 */
class AlbumViewHolder(@JvmField val binding: AlbumRowBinding) : RecyclerView.ViewHolder(binding.root)
