package app.dialogs;

import android.webkit.WebViewClient;

/**
 * The terms page's web client: links open inside the terms dialog's WebView.
 */
public final class TermsWebViewClient extends WebViewClient {
}
