package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.SelectionClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.MultiChannelSelectGalleriesActivity

/**
 * The channel rows of the multi-channel gallery picker: the channel's name and the galleries chosen
 * for it; a tap opens its gallery picker, the clear button drops its galleries.
 */
class BrandListAdapter(val context: MultiChannelSelectGalleriesActivity) :
    RecyclerView.Adapter<BrandListAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.channelName)
        val galleriesText: TextView = view.findViewById(R.id.channelGalleries)
        val clearButton: View = view.findViewById(R.id.channelClear)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel_galleries, parent, false))

    override fun getItemCount(): Int = context.companies.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val company = context.companies[position]
        holder.nameText.text = company.selectableName
        val galleries = context.selectedGalleries[company.selectableId]
        if (galleries == null || galleries.isEmpty()) {
            holder.galleriesText.setText(R.string.multi_channel_no_galleries)
            holder.clearButton.visibility = View.GONE
        } else {
            holder.galleriesText.text = galleries.joinToString(" \u00b7 ") { (it as Selectable).selectableName ?: "" }
            holder.clearButton.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener(SelectionClickListener(position, 1, this))
        holder.clearButton.setOnClickListener(SelectionClickListener(position, 0, this))
    }

    /** Opens the gallery picker of the channel in that row. */
    fun onItemClick(position: Int) {
        context.openGalleries(position)
    }
}
