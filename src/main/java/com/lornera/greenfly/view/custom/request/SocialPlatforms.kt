/*
 * Shows a row and a switch for each of Twitter, Facebook, Instagram and TikTok on the share
 * request form and keeps their enabled and checked states in line with what is being shared.
 * refreshPlatforms reads the host's link detail or asset and enables, disables or unchecks
 * switches, and unsupported platforms raise an error dialog built from the asset's per-platform
 * errors. Row taps toggle the switch and call the matching onXToggled handler, which logs
 * analytics and asks the host CreateShareRequestActivity to revalidate the form. The isXOn getters
 * count a platform only when its switch is both enabled and checked.
 */
package com.lornera.greenfly.view.custom.request

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import bindings.SocialPlatformsBinding
import app.session.ExpertDialogClickListener
import app.ui.messaging.MultiCallback
import app.util.StringFormatter
import app.share.SocialPlatformClickListener
import analytics.AppController

import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetail
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.CreateShareRequestActivity

class SocialPlatforms(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0), View.OnClickListener {
    val binding: SocialPlatformsBinding
    /**
     * Source of the asset and of the CreateShareRequestActivity delegate; while null,
     * refreshPlatforms treats the form as having neither link nor asset, and the toggle handlers
     * skip form revalidation.
     */
    var host: MultiCallback? = null
    /**
     * Read by refreshPlatforms for the TikTok feature; while null the TikTok row stays hidden.
     */
    var company: Company? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.social_platforms, this)
        binding = bindViews()
    }

    /**
     * Looks up each layout child by ID and casts it to its expected type, throwing as soon as one
     * is missing, then wires listeners and styling. Views that are only checked for presence, such
     * as the layout, icons and labels, are not kept in the binding.
     */
    private fun bindViews(): SocialPlatformsBinding {
        val rootView = this

        // Every view of the layout is required; the first missing one aborts the binding
        fun required(id: Int): View = ViewBindings.findChildViewById<View>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        required(R.id.platforms_layout) as LinearLayout
        val buttonFb = required(R.id.button_fb) as RelativeLayout
        required(R.id.icon_fb) as FontIcon
        required(R.id.label_fb) as TextView
        val switchFb = required(R.id.switch_fb) as SwitchCompat
        val buttonIg = required(R.id.button_ig) as RelativeLayout
        required(R.id.icon_ig) as FontIcon
        val switchIg = required(R.id.switch_ig) as SwitchCompat
        val buttonTk = required(R.id.button_tk) as RelativeLayout
        val dividerTk = required(R.id.divider_tk)
        required(R.id.icon_tk) as FontIcon
        required(R.id.label_tk) as TextView
        val switchTk = required(R.id.switch_tk) as SwitchCompat
        val buttonTw = required(R.id.button_tw) as RelativeLayout
        required(R.id.icon_tw) as FontIcon
        val switchTw = required(R.id.switch_tw) as SwitchCompat

        return SocialPlatformsBinding(
            buttonFb,
            switchFb,
            buttonIg,
            switchIg,
            buttonTk,
            dividerTk,
            switchTk,
            buttonTw,
            switchTw
        ).apply {
            // Row taps go to onClick below, while each switch gets its own
            // SocialPlatformClickListener with index 0 for Twitter, 1 for Facebook, 2 for
            // Instagram and 3 for TikTok.
            buttonTw.setOnClickListener(rootView)
            buttonFb.setOnClickListener(rootView)
            buttonIg.setOnClickListener(rootView)
            buttonTk.setOnClickListener(rootView)
            // All four rows get the same styling arguments.
            ViewStyler.style(buttonTw, 218103808, -1)
            ViewStyler.style(buttonFb, 218103808, -1)
            ViewStyler.style(buttonIg, 218103808, -1)
            ViewStyler.style(buttonTk, 218103808, -1)
            switchTw.setOnClickListener(SocialPlatformClickListener(rootView, 0))
            switchFb.setOnClickListener(SocialPlatformClickListener(rootView, 1))
            switchIg.setOnClickListener(SocialPlatformClickListener(rootView, 2))
            switchTk.setOnClickListener(SocialPlatformClickListener(rootView, 3))
            // The TikTok row and its divider start hidden; only refreshPlatforms can show them,
            // and nothing here hides them again.
            buttonTk.visibility = View.GONE
            dividerTk.visibility = View.GONE
        }
    }

    /**
     * Picks one of three modes: a link on the host's content view limits sharing to Twitter and
     * Facebook; otherwise an asset's platform list enables or disables only the platforms it
     * names; with neither, every switch is enabled. Switches not touched by the chosen mode keep
     * their previous state.
     */
    fun refreshPlatforms() {
        val detail: LinkDetail? =
            if (host != null) ((host!!.delegate as CreateShareRequestActivity).binding.fb as Content).link else null
        val asset = if (host != null) host!!.getAsset() else null
        val company = company
        val v: SocialPlatformsBinding = binding
        if (company != null) {
            // Feature gate for TikTok visibility; losing the feature later does not hide the row
            // again.
            if (company.hasFeature(CompanyFeature.PLATFORM_TIKTOK)) {
                (v.button_tk as RelativeLayout).visibility = VISIBLE
                (v.divider_tk as View).visibility = VISIBLE
            }
        }

        var platforms: List<Media.Platform>? = null
        // Link mode: Instagram and TikTok are disabled and unchecked, while Twitter and Facebook
        // are enabled but keep their checked state.
        if (detail != null) {
            (v.tw as SwitchCompat).isEnabled = true
            (v.fb as SwitchCompat).isEnabled = true
            (v.ig as SwitchCompat).isEnabled = false
            (v.ig as SwitchCompat).isChecked = false
            (v.tk as SwitchCompat).isEnabled = false
            (v.tk as SwitchCompat).isChecked = false
        } else if (asset != null) {
            // Each listed platform is matched by name; names other than the four shown are
            // ignored, and a null detail or list leaves all switches unchanged.
            platforms = asset.getAsset(context).detail?.platforms
            if (platforms != null) {
                for (p in platforms) {
                    when (p.name) {
                        Platform.TWITTER -> applyPlatformSupport(p, v.tw as SwitchCompat)
                        Platform.FACEBOOK -> applyPlatformSupport(p, v.fb as SwitchCompat)
                        Platform.INSTAGRAM -> applyPlatformSupport(p, v.ig as SwitchCompat)
                        Platform.TIKTOK -> applyPlatformSupport(p, v.tk as SwitchCompat)
                        else -> {}
                    }

                }
            }
        } else {
            (v.tw as SwitchCompat).isEnabled = true
            (v.fb as SwitchCompat).isEnabled = true
            (v.ig as SwitchCompat).isEnabled = true
            (v.tk as SwitchCompat).isEnabled = true
        }
    }

    /*
      Restriction handling
     */
    fun applyPlatformSupport(platform: Media.Platform, checkBox: SwitchCompat) {
        // An unsupported platform is both disabled and unchecked so the isXOn getters report it
        // off, and a dialog opens at once; refreshing an asset with two unsupported platforms can
        // therefore show two dialogs. The platform's name must be non-null here.
        if (platform.supported) {
            checkBox.isEnabled = true
        } else {
            checkBox.isEnabled = false
            checkBox.isChecked = false

            showPlatformError(platform.name!!)
        }
    }

    /**
     * Builds and shows an alert titled with the platform's pretty name plus the required text, and
     * logs a Platform Error event. Nothing happens, not even logging, when the host has no asset
     * or the asset detail has no platform list.
     */
    fun showPlatformError(platform: Platform) {
        var platformError: Media.Platform? = null
        val asset: Asset? = if (host != null) host!!.getAsset() else null

        var platforms: List<Media.Platform>? = null
        if (asset != null) platforms = asset.getAsset(context).detail?.platforms

        if (platforms != null) {
            // The entry for the platform is looked up in the asset's current details
            val current: Asset? = if (host != null) host!!.getAsset()?.getAsset(context) else null
            // No entry for this platform, or no errors list, gives an empty message.
            if (current?.detail?.platforms != null) platformError = current.detail?.platforms!!.find {
                it.name == platform
            }

            val logged = HashMap<String, String>()

            // Error dialog is shown for a required platform by asset restrictions
            val title = context.getString(platform.prettyNameId) + " " + context.getString(R.string.is_required)

            // Joins the entry's error strings with single spaces, e.g. ["Too long", "No video"]
            // becomes "Too long No video".
            var error = ""
            val errors = platformError?.errors ?: emptyList()

            for (s in errors) {
                if (error != "") error += " "
                error += s
            }

            // The event carries the localized platform name and the joined message.
            logged["platform"] = platform.getPrettyName(context)
            logged["error"] = error

            AppController.getInstance().trackEvent("Expert: Share Content - Platform Error", logged)

            val builder = AlertDialog.Builder(this.context, R.style.AlertDialogStyle)
            // Cancelable, so the user can dismiss the dialog without pressing OK.
            builder.setCancelable(true)
            builder.setTitle(title)
                .setMessage(error)
                .setPositiveButton(context.getString(R.string.ok), ExpertDialogClickListener(21))

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Handles taps on the four rows, not on the switches. Setting isChecked does not fire a click
     * listener, so each branch calls its toggle handler itself; a disabled switch instead shows
     * the platform's error dialog, which stays silent unless the host asset lists platforms.
     */
    override fun onClick(view: View) {
        val v: SocialPlatformsBinding = binding

        when (view.id) {
            R.id.button_tw -> run {
                val tw = v.tw as SwitchCompat
                if (tw.isEnabled) {
                    tw.isChecked = !tw.isChecked
                    onTwitterToggled()
                }
                else {
                    showPlatformError(Platform.TWITTER)
                }
            }
            R.id.button_fb -> run {
                val fb = v.fb as SwitchCompat
                if (fb.isEnabled) {
                    fb.isChecked = !(fb.isChecked)
                    onFacebookToggled()
                }
                else {
                    showPlatformError(Platform.FACEBOOK)
                }
            }
            R.id.button_ig -> run {
                // With a link present the Instagram row does nothing at all, neither toggling nor
                // showing an error.
                val detail: LinkDetail? =
                    if (host != null) ((host!!.delegate as CreateShareRequestActivity).binding.fb as Content).link else null
                if (detail == null) {
                    val ig = v.ig as SwitchCompat
                    if (ig.isEnabled) {
                        ig.isChecked = !ig.isChecked
                        onInstagramToggled()
                    }
                    else {
                        showPlatformError(Platform.INSTAGRAM)
                    }
                }
            }
            R.id.button_tk -> run {
                val tk = v.tk as SwitchCompat
                if (tk.isEnabled) {
                    tk.isChecked = !tk.isChecked
                    onTikTokToggled()
                }
                else {
                    showPlatformError(Platform.TIKTOK)
                }
            }
        }
    }

    /**
     * Switches every platform off; enabled states stay as they are.
     */
    fun clearSelection() {
        (binding.tw as SwitchCompat).isChecked = false
        (binding.fb as SwitchCompat).isChecked = false
        (binding.ig as SwitchCompat).isChecked = false
        (binding.tk as SwitchCompat).isChecked = false
    }

    val isFacebookOn: Boolean
        get() {
            val v = binding
            return (v.fb as SwitchCompat).isEnabled && (v.fb as SwitchCompat).isChecked
        }

    /**
     * Logs the toggle with "on" as "true" or "false" from the switch's current state, so the
     * switch must already be flipped when this runs. With a host, its delegate is treated as
     * CreateShareRequestActivity, which is told to revalidate the form and refresh its
     * instructions state; without one, only the event is logged.
     */
    fun onFacebookToggled() {
        val extras = StringFormatter.mapWith("platform", "Facebook")
        extras["on"] = "" + (binding.fb as SwitchCompat).isChecked
        AppController.getInstance().trackEvent("Expert: Share Content - Toggle Platform", extras)

        val callback = host
        if (callback != null) {
            val activity = callback.delegate as CreateShareRequestActivity
            activity.isFormValid(true)
            CreateShareRequestActivity.updateInstructionsState(activity)
        }
    }

    val isInstagramOn: Boolean
        get() {
            val v = binding
            return (v.ig as SwitchCompat).isEnabled && (v.ig as SwitchCompat).isChecked
        }

    /**
     * Same sequence as onFacebookToggled, for the Instagram switch.
     */
    fun onInstagramToggled() {
        val extras = StringFormatter.mapWith("platform", "Instagram")
        extras["on"] = "" + (binding.ig as SwitchCompat).isChecked
        AppController.getInstance().trackEvent("Expert: Share Content - Toggle Platform", extras)

        val callback = host
        if (callback != null) {
            val activity = callback.delegate as CreateShareRequestActivity
            activity.isFormValid(true)
            CreateShareRequestActivity.updateInstructionsState(activity)
        }
    }

    val isTwitterOn: Boolean
        get() {
            val v = binding
            return (v.tw as SwitchCompat).isEnabled && (v.tw as SwitchCompat).isChecked
        }

    /**
     * Same sequence as onFacebookToggled, for the Twitter switch.
     */
    fun onTwitterToggled() {
        val extras = StringFormatter.mapWith("platform", "Twitter")
        extras["on"] = "" + (binding.tw as SwitchCompat).isChecked
        AppController.getInstance().trackEvent("Expert: Share Content - Toggle Platform", extras)

        val callback = host
        if (callback != null) {
            val activity = callback.delegate as CreateShareRequestActivity
            activity.isFormValid(true)
            CreateShareRequestActivity.updateInstructionsState(activity)
        }
    }

    val isTikTokOn: Boolean
        get() {
            val v = binding
            return (v.tk as SwitchCompat).isEnabled && (v.tk as SwitchCompat).isChecked
        }

    /**
     * Same sequence as onFacebookToggled, for the TikTok switch.
     */
    fun onTikTokToggled() {
        val extras = StringFormatter.mapWith("platform", "TikTok")
        extras["on"] = "" + (binding.tk as SwitchCompat).isChecked
        AppController.getInstance().trackEvent("Expert: Share Content - Toggle Platform", extras)

        val callback = host
        if (callback != null) {
            val activity = callback.delegate as CreateShareRequestActivity
            activity.isFormValid(true)
            CreateShareRequestActivity.updateInstructionsState(activity)
        }
    }

    companion object {
        const val UNSET = 0
    }
}
