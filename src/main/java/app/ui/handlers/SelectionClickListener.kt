/*
 * Click listener whose mode picks the action. Mode 0 clears every selected gallery of the company
 * at position in MultiChannelSelectGalleriesActivity. Modes 1 and 2 forward position to
 * BrandListAdapter.onItemClick, and any other value does nothing. In every handled mode target
 * must be a BrandListAdapter, or the cast throws.
 */
package app.ui.handlers

import android.view.View
import analytics.AppController
import app.adapters.BrandListAdapter
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.MultiChannelSelectGalleriesActivity

class SelectionClickListener(val position: Int, val mode: Int, val target: Any) :  View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val brandListAdapter = target as BrandListAdapter
                AppController.getInstance().trackEvent("Expert: Select Galleries - Clear")
                val activity: MultiChannelSelectGalleriesActivity = brandListAdapter.context
                val company: Company = activity.companies[position] as Company
                // Removing the company key drops all of its selected galleries at once. Only that
                // row is then redrawn, and the menu is rebuilt to match.
                activity.selectedGalleries.remove(company.id)
                activity.binding.recyclerView.adapter?.notifyItemChanged(position)
                activity.invalidateOptionsMenu()
            }
            1 -> {
                val contactListAdapter = target as BrandListAdapter
                contactListAdapter.onItemClick(position)
            }
            2 -> {
                val messageReaderListAdapter = target as BrandListAdapter
                messageReaderListAdapter.onItemClick(position)
            }
        }
    }
}
