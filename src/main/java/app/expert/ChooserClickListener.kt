/*
 * Routes three kinds of UI callback through one object, and what it does depends on which
 * interface is called. The data and token fields are untyped, and each callback casts them to the
 * type it expects, so building the object with the wrong types fails with a ClassCastException on
 * first use. A unified-channel result refreshes the main screen's company list and activity count.
 * A chooser pick hands the chosen app to a Facebook or TikTok share helper and then closes the
 * dialog. A preference change flips the stored SP_CHUCKER flag.
 */
package app.expert

import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.widget.Toast
import androidx.preference.Preference
import com.lornera.greenfly.R
import com.lornera.greenfly.model.UnifiedChannelCallback
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.Company
import app.session.ActivityCountUtil
import core.common.tools.logging.Logger
import com.lornera.greenfly.view.activity.MainActivity
import app.dialogs.ResolveInfoListener
import app.inbox.SettingsFragment
import app.session.UnifiedChannelUtil
import app.share.FacebookShare
import app.share.TikTokShare
import app.ui.dialog.ChooserDialog
import app.ui.handlers.ValidationCallback

class ChooserClickListener : ResolveInfoListener, UnifiedChannelCallback, Preference.OnPreferenceChangeListener {

    /**
     * Picks the share branch in onAppSelected: 2 means Facebook and every other value means
     * TikTok; the other two callbacks ignore it.
     */
    val target: Int
    val data: Any?
    val token: Any?

    constructor(target: Int, data: Any?, token: Any?) {
        this.target = target
        this.data = data
        this.token = token
    }

    override fun execute(items: List<Company>, count: ActivityCount) {

        // data must be a ValidationCallback whose target is the MainActivity; the refresh spinner
        // is stopped whether or not the adapter exists.
        val hprof = data as ValidationCallback
        val activity = hprof.target as MainActivity
        val layout = activity.swipeRefresh
        if (layout != null) {
            layout.isRefreshing = false
        }
        // token must be a UnifiedChannelUtil, and only its context is used to reach the
        // ActivityCountUtil instance.
        ActivityCountUtil.getInstance((token as UnifiedChannelUtil).context)
            .applyActivityCount(count)

        val companyAdapter = activity.adapter
        if (companyAdapter != null) {
            // The company list is replaced whole, not merged, so items becomes the full set shown.
            companyAdapter.companies = items
            companyAdapter.notifyDataSetChanged()
        }
    }

    override fun onAppSelected(info: ResolveInfo) {

        when (target) {

            2 -> {
                val hprof = data as FacebookShare

                hprof.shareViaActivity(info)
                (token as ChooserDialog).dialog?.let { alertDialog ->
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                    }
                }

            }

            else -> {
                val hprof = data as TikTokShare

                hprof.launchChooserItem(info)
                (token as ChooserDialog).dialog?.let { alertDialog ->
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                    }
                }

            }
        }
    }

    /**
     * newValue is ignored and the flag is inverted from its stored value, so enabled holds the old
     * state; for example, a stored false becomes true and the enabled toast and on summary follow.
     * Returning true lets the preference accept the change.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {

        val fragment = this.data as SettingsFragment
        val enabled: Boolean = Logger.getBoolean(fragment.activity, "SP_CHUCKER")
        Logger.putBoolean(fragment.activity, "SP_CHUCKER", !enabled)
        val preference1 = token as Preference
        if (!enabled) {
            Toast.makeText(fragment.requireContext(), R.string.chucker_enabled, Toast.LENGTH_LONG)
                .show()
            val updatedSummary = preference1.context.getString(R.string.settings_chucker_on)
            // The summary is written only when its text differs from the current one.
            if (!TextUtils.equals(updatedSummary, preference1.summary)) {
                preference1.summary = updatedSummary
            }
        } else {
            Toast.makeText(
                fragment.requireContext(),
                R.string.chucker_disabled,
                Toast.LENGTH_LONG
            ).show()
            val updatedSummary = preference1.context.getString(R.string.settings_chucker_off)
            if (!TextUtils.equals(updatedSummary, preference1.summary)) {
                preference1.summary = updatedSummary
            }
        }

        return true
    }

}
