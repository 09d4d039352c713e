/*
 * Shows a branded splash screen that plays an intro video, can show usage guidelines in a dialog,
 * and leads to the inbox. onCreate tints the status bar, play button and cancel icon from the
 * current branding, reads the optional MY_CHANNELS flag and company from the intent, and decides
 * which controls are visible and clickable. onClick then dispatches on the view id. In my-channels
 * mode the cancel control closes the screen and the inbox link is hidden; otherwise the inbox link
 * opens MainActivity and both cancel and guidelines are hidden. Play, inbox and guidelines taps
 * each send an analytics event.
 */
package com.lornera.greenfly.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.BrandingSchema;
import com.lornera.greenfly.model.Company;
import com.lornera.greenfly.model.asset.UrlAsset;
import com.lornera.greenfly.model.enums.BrandingType;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import analytics.AppController;
import app.data.parse.ViewStyler;
import app.ui.handlers.ReskinBaseActivity;
import app.session.DialogDismissListener;
import core.common.tools.logging.Logger;

import java.util.HashMap;

public class LoginFTUEVideoActivity extends ReskinBaseActivity {
    public final String className = LoginFTUEVideoActivity.class.getSimpleName();
    public FrameLayout cancelHolder;
    public Company company;
    public TextView guidelinesView;
    public TextView inboxView;
    /**
     * Set from the MY_CHANNELS extra; it decides whether the cancel control or the inbox link is
     * offered.
     */
    public boolean myChannels = false;
    public TextView loginText;
    public TextView playVideoButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play_video) {
            AppController.getInstance().trackEvent("Expert: Branded Splash Screen - Tap on Play Video");
            // The video URL comes from the company's brand schema when a company was passed in.
            // Otherwise it comes from the current branding type, falling back to GREENFLY when no
            // type is set.
            UrlAsset asset = new UrlAsset((company != null ? company.getBrandSchemaKey() : BrandingSchema.getBrandingType() == null ? BrandingType.GREENFLY : BrandingSchema.getBrandingType()).getVideoUrl(), MediaType.VIDEO);
            Intent intent = new Intent(this, AssetViewerActivity.class);
            intent.putExtra("asset", asset);
            startActivity(intent);
            // Applies the custom enter and exit animations to the activity switch just started.
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (id == R.id.tv_view_inbox) {
            AppController.getInstance().trackEvent("Expert: Branded Splash Screen - Tap on View Inbox");
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.tv_view_guidelines) {
            // The guidelines open in a themed dialog whose cancel holder dismisses it through
            // DialogDismissListener.
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_viewguidelines,
                    null);
            final WebView webView = contentView.findViewById(R.id.webView);
            FrameLayout pp = contentView.findViewById(R.id.cancelButtonHolder);
            pp.setOnClickListener(new DialogDismissListener(dialog, 0));
            ViewStyler.applyColorFilter(pp, pp, -2130706433, PorterDuff.Mode.SRC_ATOP);
            dialog.setContentView(contentView);
            dialog.show();
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(BrandingSchema.getBrandingType().getGuidelinesUrl());
            HashMap<String, String> params = new HashMap<>();
            if (company != null) {
                // companyID is added only when a company came with the intent, so the event may
                // carry no properties.
                params.put("companyID", "" + company.getId());
            }
            AppController.getInstance().trackEventWithProperties("Expert: View Use Guidelines", params);
        } else if (id == R.id.cancelButtonHolder) {
            // Only reachable in my-channels mode, since the cancel holder gets this listener only
            // there.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Logger.debug(className, "Starting LoginVideoActivity");
        final int NONE = ContextCompat.getColor(this, R.color.transparent);

        // GREENFLY branding keeps a transparent status bar; any other branding uses its
        // brandingBackground theme colour.
        int statusBarColor = BrandingSchema.getBrandingType() != BrandingType.GREENFLY ? BrandingSchema.getThemeColor(this,
                R.attr.brandingBackground) : NONE;
        getWindow().setStatusBarColor(statusBarColor);

        setContentView(R.layout.activity_login_video);

        // The company is read only when MY_CHANNELS is present, so without that extra both fields
        // keep their defaults: false and null.
        if (getIntent() != null && getIntent().hasExtra("MY_CHANNELS")) {
            this.myChannels = getIntent().getBooleanExtra("MY_CHANNELS", false);
            this.company = (Company) getIntent().getSerializableExtra("COMPANY");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", BrandingSchema.getBrandingType().getPrettyName());
        AppController.getInstance().trackEventWithProperties("Expert: Branded Splash Screen", params);
        RelativeLayout holderLayout = findViewById(R.id.rlHolder);
        ImageView logo = findViewById(R.id.logo);
        TextView login_text = loginText = findViewById(R.id.login_text);
        TextView play = this.playVideoButton = findViewById(R.id.btn_play_video);
        ImageView cancel = findViewById(R.id.cancelButton);
        play.setOnClickListener(this);

        int branding = BrandingSchema.getThemeColor(this, R.attr.brandingColor);
        int branding_pressed = BrandingSchema.getThemeColor(this, R.attr.brandingColorPressed);
        // The play button's background is filled with the branding colour, and ViewStyler then
        // sets the pressed and normal colours.
        play.getBackground().setColorFilter(new PorterDuffColorFilter(branding, PorterDuff.Mode.SRC_OVER));
        ViewStyler.applyStyle(play, branding_pressed, branding, PorterDuff.Mode.SRC_OVER);
        int alternateFontColor = ContextCompat.getColor(this, BrandingSchema.getColorId("branding_alternate_font_color"));
        cancel.getBackground().setColorFilter(new PorterDuffColorFilter(alternateFontColor, PorterDuff.Mode.SRC_IN));

        this.cancelHolder = findViewById(R.id.cancelButtonHolder);

        this.guidelinesView = findViewById(R.id.tv_view_guidelines);
        this.inboxView = findViewById(R.id.tv_view_inbox);
        // Without a guidelines URL the link is hidden and never gets a click listener.
        if (BrandingSchema.getBrandingType().getGuidelinesUrl() != null) {
            guidelinesView.setOnClickListener(this);
        } else {
            guidelinesView.setVisibility(View.GONE);
        }

        // In the non-my-channels branch the guidelines link is hidden even when a URL exists and a
        // listener was set above.
        if (myChannels) {
            this.inboxView.setVisibility(View.GONE);
            this.cancelHolder.setOnClickListener(this);
        } else {
            this.cancelHolder.setVisibility(View.GONE);
            this.inboxView.setOnClickListener(this);
            this.guidelinesView.setVisibility(View.GONE);
        }

        // The welcome text depends only on the branding type, not on the company passed in.
        String text = BrandingSchema.getBrandingType().getWelcomeMessage(this);
        login_text.setText(text);
    }
}
