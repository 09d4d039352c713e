/*
 * Builds a branded welcome screen whose colors, welcome text, guidelines link and video come from
 * BrandingSchema's current branding type. onCreate inflates ftue_video, checks that each required
 * view exists, and wraps the views in AiAssistEnrollBinding. It then reads the MY_CHANNELS,
 * COMPANY and VALID_CODE extras and decides which buttons are visible and clickable. onClick
 * routes taps by view id: play the branded video in AssetViewerActivity, open the guidelines page
 * in a WebView dialog, mark onboarding done and go to MainActivity, or close or move on to
 * RegisterStartActivity. myChannels drives the layout, while company and validCode change what
 * onClick does.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.Company
import com.lornera.greenfly.model.ValidCode
import com.lornera.greenfly.model.asset.UrlAsset
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import app.ui.handlers.ReskinBaseActivity
import insets.InsetsListener
import app.session.DialogDismissListener
import app.session.WindowInsetsBackgroundListener
import core.common.tools.logging.Logger
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import java.util.HashMap

class FTUEVideoActivity : ReskinBaseActivity() {
    private val logTag: String = "FTUEVideoActivity"
    private lateinit var binding: AiAssistEnrollBinding
    /**
     * True only when the intent carries MY_CHANNELS set to true; it decides whether the close
     * button or the inbox button is shown.
     */
    private var myChannels: Boolean = false
    /**
     * Set only when the MY_CHANNELS extra is present; when non-null, onClick takes the video URL
     * from it and adds its id to the guidelines event.
     */
    private var company: Company? = null  // may be null
    /**
     * Read from VALID_CODE whatever the other extras hold; when set, the close button forwards it
     * to RegisterStartActivity instead of finishing.
     */
    private var validCode: ValidCode? = null  // may be null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting FTUEVideoActivity")
        val statusBarColor = this.getColor(R.color.black)
        // GREENFLY branding keeps a black status bar; any other branding type paints it with its
        // branding_primary_color theme attribute.
        val statusColor = if(BrandingSchema.getBrandingType() != BrandingType.GREENFLY)
            BrandingSchema.getThemeColor(this,R.attr.branding_primary_color)
        else
            statusBarColor
        window.statusBarColor = statusColor

        val root = layoutInflater.inflate(R.layout.ftue_video, null, false)
        // Each required view is looked up once; a missing one fails fast with a
        // NullPointerException naming the resource, before any listener is wired.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val playVideoBtn = ViewBindings.findChildViewById<TextView>(root, R.id.btnPlayVideo) as TextView?
            ?: throw missingView(R.id.btnPlayVideo)
        val removeDialogIcon = ViewBindings.findChildViewById<FontIcon>(root, R.id.removeDialogIcon) as FontIcon?
            ?: throw missingView(R.id.removeDialogIcon)
        val removeDialogBtn = ViewBindings.findChildViewById<FrameLayout>(root, R.id.removeDialogBtn) as FrameLayout?
            ?: throw missingView(R.id.removeDialogBtn)
        val welcomeText = ViewBindings.findChildViewById<TextView>(root, R.id.welcomeText) as TextView?
            ?: throw missingView(R.id.welcomeText)
        // welcomeImage is only checked for presence; nothing here keeps or styles it.
        ViewBindings.findChildViewById<ImageView>(root, R.id.welcomeImage) as ImageView?
            ?: throw missingView(R.id.welcomeImage)
        val layout = root as RelativeLayout
        val viewGuidelinesBtn = ViewBindings.findChildViewById<TextView>(root, R.id.viewGuidelinesBtn) as TextView?
            ?: throw missingView(R.id.viewGuidelinesBtn)
        val viewInboxBtn = ViewBindings.findChildViewById<TextView>(root, R.id.viewInboxBtn) as TextView?
            ?: throw missingView(R.id.viewInboxBtn)
        binding = AiAssistEnrollBinding(
            layout,
            playVideoBtn,
            removeDialogIcon,
            removeDialogBtn,
            welcomeText,
            viewGuidelinesBtn,
            viewInboxBtn,
            9
        )
        setContentView(layout)

        // company is read only alongside MY_CHANNELS, so an intent with COMPANY but no MY_CHANNELS
        // leaves company null; the as? casts also give null for a missing or differently typed
        // extra.
        if (intent != null && intent.hasExtra("MY_CHANNELS")) {
            myChannels = intent.getBooleanExtra("MY_CHANNELS", false)
            company = intent.getSerializableExtra("COMPANY") as? Company
        }

        validCode = intent?.getSerializableExtra("VALID_CODE") as? ValidCode

        val properties = HashMap<String, String>()
        val theme = BrandingSchema.getBrandingType().getPrettyName()
        properties.put("theme", theme)
        // Sent once per creation, with the branding type's pretty name under the theme key.
        AppController.getInstance().trackEvent("Expert: Branded Splash Screen", properties)

        // Play video
        (binding.playVideoBtn as TextView).setOnClickListener(this)
        val textColor = BrandingSchema.getThemeColor(this, R.attr.branding_alternate_font_color)
        val bgColor = BrandingSchema.getThemeColor(this, R.attr.branding_color)

        (binding.playVideoBtn as TextView).background.colorFilter =
            PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_OVER)
        // Runs after the SRC_OVER filter above, giving the button branding_color as background and
        // the alternate font color as text.
        ViewStyler.applyButtonColors(
            binding.playVideoBtn as TextView,
            bgColor,
            textColor,
            PorterDuff.Mode.SRC_OVER
        )


        // The close icon takes the alternate font color looked up by attribute name through
        // getColorId, matching the play button's text color.
        val triangleColor = getColor(
            BrandingSchema.getColorId(
                "branding_alternate_font_color"
            )
        )
        (binding.removeDialogIcon as FontIcon).setTextColor(triangleColor)

        // The guidelines button gets a listener only when the branding type has a guidelines path,
        // which lets onClick build its URL without a null check.
        if (BrandingSchema.getBrandingType().getGuidelinesUrl() != null) {
            (binding.viewGuidelinesBtn as TextView).setOnClickListener(this)
        } else {
            (binding.viewGuidelinesBtn as TextView).setVisibility(View.GONE)
        }

        // With myChannels the close button replaces the inbox button and guidelines stay as set
        // above; otherwise inbox is the way out and guidelines are hidden even with a URL.
        // Example: myChannels false with a guidelines URL shows only play video and inbox.
        if (myChannels) {
            (binding.viewInboxBtn as TextView).setVisibility(View.GONE)
            (binding.removeDialogBtn as FrameLayout).setOnClickListener(this)
        } else {
            (binding.removeDialogBtn as FrameLayout).setVisibility(View.GONE)
            (binding.viewInboxBtn as TextView).setOnClickListener(this)
            (binding.viewGuidelinesBtn as TextView).setVisibility(View.GONE)
        }

        // Welcome message
        val welcome = BrandingSchema.getBrandingType().getWelcomeMessage(this)
        (binding.welcomeText as TextView).text = welcome
    }

    /**
     * Dispatches on view id; only views given this activity as listener in onCreate can arrive
     * here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // With a code the registration screen opens and this screen stays on the back stack;
            // without one the screen just closes.
            R.id.removeDialogBtn -> if (validCode != null) {
                val i = Intent(this, RegisterStartActivity::class.java)
                i.putExtra("VALID_CODE", validCode)
                startActivity(i)
            } else {
                this.finish()
            }

            R.id.viewInboxBtn -> {
                AppController.getInstance()
                    .trackEvent("Expert: Branded Splash Screen - Tap on View Inbox")
                // Once past this screen to home, later starts go to home directly (AppController.execute reads it).
                getSharedPreferences("com.lornera.greenfly", MODE_PRIVATE).edit().putBoolean("com.lornera.greenfly.onboard", true).apply()
                // finish follows startActivity so going back from the main screen does not return
                // here.
                val dIntent = Intent(this, MainActivity::class.java)
                startActivity(dIntent)
                this.finish()
            }

            R.id.viewGuidelinesBtn -> {
                // View company use guidelines
                val dialog = Dialog(this, R.style.Theme_DialogNoTitle)
                val v = layoutInflater.inflate(R.layout.guidelines_dialog, null, false)
                fun missingView(id: Int) =
                    NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
                // Same fail-fast lookup as in onCreate, but against the dialog's own layout; the
                // icon is only checked for presence.
                ViewBindings.findChildViewById<FontIcon>(v, R.id.removeDialogIcon) as FontIcon?
                    ?: throw missingView(R.id.removeDialogIcon)
                val btnClose: View = ViewBindings.findChildViewById<FrameLayout>(v, R.id.removeDialogBtn) as FrameLayout?
                    ?: throw missingView(R.id.removeDialogBtn)
                val layout = v as RelativeLayout
                val wv = ViewBindings.findChildViewById<WebView>(v, R.id.webView) as WebView?
                    ?: throw missingView(R.id.webView)
                // Tapping the close frame dismisses the dialog through DialogDismissListener.
                btnClose.setOnClickListener(DialogDismissListener(dialog, 3))
                ViewStyler.applyPressedColors(
                    btnClose,
                    0x80FFFFFF.toInt(),
                    Color.TRANSPARENT
                )
                dialog.setContentView(layout)

                // Handle window insets for the dialog content
                ViewCompat.setOnApplyWindowInsetsListener(layout, InsetsListener(10))
                // The dialog's window can be null, in which case the status bar handling is
                // skipped.
                val window = dialog.window
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // From API 35 the bar background is painted by an insets listener on the decor
                    // view; below that the window's status bar color is set to white directly.
                    if (Build.VERSION.SDK_INT >= 35) {
                        window.decorView.setOnApplyWindowInsetsListener(
                            WindowInsetsBackgroundListener(
                                Color.WHITE
                            )
                        )
                    } else {
                        window.statusBarColor = Color.WHITE
                    }
                }
                // The dialog is shown before the page load starts, so the WebView is already on
                // screen while it loads.
                dialog.show()

                // A plain WebViewClient keeps link navigation inside this WebView rather than
                // handing it to another app.
                wv.webViewClient = WebViewClient()
                // The URL is the mobile_site_url string with the branding type's guidelines path
                // appended as is; no separator is added here.
                wv.loadUrl(
                    getString(R.string.mobile_site_url) + BrandingSchema.getBrandingType()
                        .getGuidelinesUrl()
                )

                val properties = HashMap<String, String>()
                // companyID is only added when a company came in with MY_CHANNELS; otherwise the
                // event goes out with an empty property map.
                if (company != null) properties.put("companyID", "" + company!!.id)

                AppController.getInstance().trackEvent("Expert: View Use Guidelines", properties)
            }

            R.id.btnPlayVideo -> {
                AppController.getInstance().trackEvent("Expert: Branded Splash Screen - Tap on Play Video")
                // A passed company supplies its own brand schema video URL, which is null when
                // brandSchemaKey is null; otherwise the current branding type's URL is used,
                // falling back to GREENFLY when getBrandingType returns null.
                val asset = if (company != null)
                        UrlAsset(company!!.brandSchemaKey?.videoUrl, MediaType.VIDEO)
                    else
                        UrlAsset((BrandingSchema.getBrandingType() ?: BrandingType.GREENFLY).getVideoUrl(), MediaType.VIDEO)

                val intent = Intent(this, AssetViewerActivity::class.java)
                // The viewer receives the asset built by getAsset together with the
                // IS_BRANDED_VIDEO flag.
                intent.putExtra("asset", asset.getAsset(this))
                intent.putExtra("IS_BRANDED_VIDEO", true)
                startActivity(intent)
                // Called right after startActivity so the pull_down animation applies to that
                // transition.
                overridePendingTransition(R.anim.pull_down, R.anim.push_none)
            }
        }
    }
}
