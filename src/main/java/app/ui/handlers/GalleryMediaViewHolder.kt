package app.ui.handlers

import androidx.recyclerview.widget.RecyclerView
import app.layout.ContentBinding

/**
 * A row of the shortcut history media grid: a day header or a media cell, both held in one binding.
 */
class GalleryMediaViewHolder(@JvmField val binding: ContentBinding) : RecyclerView.ViewHolder(binding.root)
