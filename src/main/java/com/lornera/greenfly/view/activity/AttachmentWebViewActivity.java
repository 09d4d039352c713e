/*
 * Shows an attachment in a WebView, chosen by what the launching intent carries. A serialized
 * MediaRequest under "REQUEST" fills the content text and a camera button, and its attachment URL
 * is loaded. Without one, a plain "URL" extra is loaded and the button bar is hidden. The menu's
 * open item passes the request's attachment URL to AppHelper.openUrl.
 */
package com.lornera.greenfly.view.activity;

import app.session.AppHelper;

import app.expert.ActionClickListener;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.MediaRequest;
import com.lornera.greenfly.view.custom.GreenflyButton;

import app.ui.handlers.ReskinBaseActivity;

import core.common.tools.logging.Logger;

public class AttachmentWebViewActivity extends ReskinBaseActivity {
    public GreenflyButton cameraButton;
    public MediaRequest mediaRequest;
    public WebView webView;
    public final String logTag = "AttachmentWebViewActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.log(logTag, "Starting AttachmentWebViewActivity");
        setContentView(R.layout.activity_attachment_web_view);
        setToolbarTitleRes(R.string.attachment_title);
        // getExtras() is dereferenced directly, so the activity must be started with extras. A
        // missing "REQUEST" entry yields null and falls through to the URL branch.
        MediaRequest mediaRequest = (MediaRequest) getIntent().getExtras().getSerializable("REQUEST");
        this.mediaRequest = mediaRequest;
        if (mediaRequest != null) {
            ((TextView) findViewById(R.id.attachmentContentText)).setText(this.mediaRequest.getContent());
            GreenflyButton greenflyButton = (GreenflyButton) findViewById(R.id.attachmentOpenButton);
            this.cameraButton = greenflyButton;
            greenflyButton.setText("Camera");
            // Clicks go to ActionClickListener, not to this activity's empty onClick.
            this.cameraButton.setOnClickListener(new ActionClickListener(14, this));
            WebView webView = (WebView) findViewById(R.id.attachmentWebView);
            this.webView = webView;
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webView.setWebViewClient(new WebViewClient());
            this.webView.loadUrl(this.mediaRequest.getAttachmentUrl());
            this.webView.getSettings().setJavaScriptEnabled(true);
            // Wide viewport together with overview mode lets the page zoom out to fit the screen
            // width.
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
        } else if (getIntent().hasExtra("URL")) {
            String stringExtra = getIntent().getStringExtra("URL");
            WebView webView2 = (WebView) findViewById(R.id.attachmentWebView);
            this.webView = webView2;
            webView2.setWebViewClient(new WebViewClient());
            this.webView.loadUrl(stringExtra);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            // With no MediaRequest there is nothing for the camera button to act on, so its bar is
            // hidden.
            findViewById(R.id.attachmentButtonBar).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attachment, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 16908332) {
            onBackPressed();
        } else if (itemId == R.id.menuOpenAttachment) {
            // mediaRequest is null when the activity was opened with a URL only, so this item
            // does nothing outside the request path.
            if (this.mediaRequest != null) {
                AppHelper.openUrl(this, this.mediaRequest.getAttachmentUrl());
            }
        }
        // Returns true for every item, so no selection falls through to the superclass.
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
