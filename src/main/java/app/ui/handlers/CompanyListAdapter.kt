/*
 * Shows a list of companies in a RecyclerView. Each row gets the logo and name, and a tinted
 * branding view that takes clicks when the company has a branding key. Before the RecyclerView
 * asks for counts or rows, setCompanies must be called with a non-null list and context must be
 * assigned. The list is kept by reference, so items the caller adds later appear on the next count
 * and bind.
 */
package app.ui.handlers

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.MessagingHelper
import app.session.ClickDispatcher
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.Company

class CompanyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept without copying. Both getItemCount and onBindViewHolder assert it is non-null, so a
     * null list makes them throw.
     */
    private var mCompanies: ArrayList<Company>? = null
    /**
     * Used to inflate rows and to resolve the branding color, so it must be set before the first
     * onCreateViewHolder.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return mCompanies!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever builds ItemViewHolder.
        val itemViewHolder: ItemViewHolder = holder as ItemViewHolder
        val company = mCompanies!![position]

        itemViewHolder.binding.chatLogoView.setImageURI(company.logoUrl)
        itemViewHolder.binding.titleView.text = company.name
        val brandSchemaKey: BrandingType? = company.brandSchemaKey
        if (brandSchemaKey != null) {
            val colorInt =
                BrandingSchema.getColorId("branding_color", company.brandSchemaKey)
            // A result of 0 means no color was found. The else branch clears any filter a recycled
            // row left behind, so the previous company's tint does not carry over.
            if (colorInt != 0) {
                val backgroundDrawable: Drawable =
                    itemViewHolder.binding.brandingView.getBackground()
                // SRC_ATOP tints only the background's drawn pixels and keeps its shape and
                // transparency.
                backgroundDrawable.setColorFilter(
                    PorterDuffColorFilter(
                        context.getColor(colorInt),
                        PorterDuff.Mode.SRC_ATOP
                    ))
            } else {
                itemViewHolder.binding.brandingView.getBackground().clearColorFilter()
            }
            // Visibility is set in both branches because recycled rows may come from the other
            // case.
            itemViewHolder.binding.brandingView.visibility = View.VISIBLE
            itemViewHolder.binding.brandingView.setOnClickListener(
                ClickDispatcher(
                    29,
                    company,
                    this
                ))
        } else {
            itemViewHolder.binding.brandingView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater
            .from(context)
            .inflate(R.layout.item_company_new, parent, false)
        return ItemViewHolder(MessagingHelper.bind(viewHolder))
    }

    fun setCompanies(companies: ArrayList<Company>?) {
        mCompanies = companies
    }
}
