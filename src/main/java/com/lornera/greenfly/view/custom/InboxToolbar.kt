/*
 * Toolbar for the bottom tabs that merges tab_search_toolbar into itself and exposes its child
 * views to callers. setTab is the main entry: it hides every optional control, shows the selected
 * company's logo, then sets the title and reveals the controls for INBOX, MESSAGING or ACTIVITY.
 * The profile photo URL is kept in a companion field, so all toolbars share the last one seen. The
 * getters return child views so callers can attach listeners or change them.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.databinding.TabSearchToolbarBinding
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.FontIcon
import app.session.AppHelper
import app.session.GlobalData
import app.session.UnifiedChannelUtil

class InboxToolbar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {

    private val binding: TabSearchToolbarBinding

    companion object {
        // Profile photo URL last shown in the toolbar, shared by all instances.
        var cachedPhotoUrl: String? = null
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's views directly, which is why the
        // binding binds to this rather than to a returned view.
        inflater.inflate(R.layout.tab_search_toolbar, this)

        binding = TabSearchToolbarBinding.bind(this)
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.badge.visibility = if (visible) VISIBLE else GONE
    }

    fun setFilterHighlighted(hightlighted: Boolean) {
        // Switches between two fixed pairs of background and text values.
        if(hightlighted) {
            binding.toolbarFilter.setGfBackgroundColor(-13927706)
            binding.toolbarFilter.setTextColor(-1)
        } else {
            binding.toolbarFilter.setGfBackgroundColor(-1381396)
            binding.toolbarFilter.setTextColor(-16777216)
        }
    }

    fun setTab(tab: BottomTab) {
        // Everything is reset first so controls shown for the previous tab don't remain; tabs
        // outside the three cases keep their earlier title.
        binding.toolbarProfile.visibility = GONE
        binding.toolbarFilter.visibility = GONE
        binding.toolbarFunnel.visibility = GONE
        binding.toolbarOverflow.visibility = GONE
        binding.backArrow.visibility = GONE

        setCompany(UnifiedChannelUtil.selectedCompany)

        when (tab) {
            BottomTab.INBOX -> {
                val title = context.getString(R.string.text_no_more_messages)
                setTitle(title)
                binding.toolbarProfile.visibility = VISIBLE
                var headshotlocal = GlobalData.getInstance(context).loginData
                if (headshotlocal != null) {
                    val headshotUrl =headshotlocal.content.photo
                    // Whenever login data exists, the cache ends up equal to its photo URL, null
                    // included; without login data, the URL from an earlier call is kept.
                    if (cachedPhotoUrl == null || cachedPhotoUrl!!.isEmpty() || cachedPhotoUrl != headshotUrl) cachedPhotoUrl = headshotUrl

                }

                if (cachedPhotoUrl != null) {
                    binding.toolbarProfile.controller = AppHelper.buildImageRequest(cachedPhotoUrl)
                }


            }

            BottomTab.MESSAGING -> {
                val title = context.getString(R.string.messages)
                setTitle(title)

            }

            BottomTab.ACTIVITY -> {
                val title = context.getString(R.string.text_my_activity)
                setTitle(title)
                binding.toolbarFilter.visibility = VISIBLE

            }

            else -> {}
        }
    }

    fun getBackArrow(): View {
        return binding.backArrow
    }

    fun getFilter(): View {
        return binding.toolbarFilter
    }

    fun getFunnel(): FontIcon {
        return binding.toolbarFunnel
    }

    fun getOverflow(): View {
        return binding.toolbarOverflow
    }

    fun getProfile(): View {
        return binding.toolbarProfile
    }

    fun getToolbarCompany(): View {
        return binding.toolbarCompany
    }

    fun setCompany(company: Company?) {
        // Both branches show the view; with no company, the ic_store drawable is shown in place of
        // a logo.
        company?.let {
            binding.toolbarCompany.setImageURI(it.logoUrl)
            binding.toolbarCompany.visibility = VISIBLE
        } ?: run {
            binding.toolbarCompany.visibility = VISIBLE
            binding.toolbarCompany.setImageResource(R.drawable.ic_store)
        }

    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
