/*
 * Builds a custom RelativeLayout that inflates the activity_inbox_detail layout, confirms that
 * every child view it expects is present, and packs the found views into a MediaSelectionHandler
 * held in binding. The constructor is the only place binding can be assigned, and it throws if any
 * expected child is absent, so a layout edit that drops or renames an ID fails as soon as this
 * view is inflated. showGooglePlayDialog uses the context captured in the constructor and hands
 * this view and the target URL to a ClickActionListener for its positive button.
 */
package com.lornera.greenfly.control.views;

import androidx.viewbinding.ViewBindings;

import dialogs.CancelClickListener;

import core.common.tools.logging.Logger;

import app.share.ClickActionListener;

import app.font.util.ReloadCallback;

import app.ui.MediaSelectionHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.Inbox;
import com.lornera.greenfly.view.FontIcon;

public class SharedDetailView extends RelativeLayout {

    /**
     * Final, so it is set exactly once, at the end of the constructor's lookups. It holds the
     * inflated root plus every looked-up child except the six that are only checked for presence.
     */
    public final MediaSelectionHandler binding;
    /**
     * Same context passed to super, so getContext() elsewhere in this class returns this object
     * too.
     */
    public final Context ctx;
    /**
     * Log tag passed to Logger by this view.
     */
    public final String TAG = "SharedDetailView";
    public Inbox mInbox;
    public long bkTimeStamp;

    /**
     * This two-argument signature is the one used when the view is declared in XML. All lookups
     * run eagerly here, so a missing ID surfaces as an exception during inflation of the
     * containing layout.
     */
    public SharedDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;

        // Inflated with attachToRoot false and then added by hand, so view is the layout's own
        // root rather than this view. The later cast of view to RelativeLayout relies on that root
        // being a RelativeLayout.
        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_inbox_detail, this, false);
        addView(view);

        // Every child view is required; the first one not found is reported after the block
        int missingId;
        // Each step stores its ID in missingId before the lookup, so a break leaves missingId
        // naming the view that failed. For example, if sharedDetailPlatformIcon is absent, the
        // break at the fontIcon1 check jumps past the block to the throw with that ID.
        bind:
        {
            // The header, platform image, stats row, content, date layout and footer views are
            // only checked for presence and are never passed into binding.
            missingId = R.id.sharedDetailHeader;
            // The cast does not change the null check; a non-null view of the wrong type under
            // this ID would fail with ClassCastException instead.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sharedDetailPlatformImage;
            if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sharedDetailStatsRow;
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sharedDetailContent;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sharedDetailLinkLayout;
            RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
            if (relativeLayout1 == null) break bind;
            // The root needs no lookup and sets no missingId; it becomes the first argument to
            // binding.
            RelativeLayout rootLayout = (RelativeLayout) view;
            missingId = R.id.sharedDetailPlatformLayout;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
            if (relativeLayout2 == null) break bind;
            missingId = R.id.sharedDetailPlatformIcon;
            FontIcon fontIcon1 = (FontIcon) ViewBindings.findChildViewById(view, missingId);
            if (fontIcon1 == null) break bind;
            missingId = R.id.sharedDetailPlatformText;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView1 == null) break bind;
            missingId = R.id.sharedDetailShareLayout;
            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
            if (relativeLayout3 == null) break bind;
            missingId = R.id.sharedDetailShareImage;
            SimpleDraweeView draweeView1 = (SimpleDraweeView) ViewBindings.findChildViewById(view, missingId);
            if (draweeView1 == null) break bind;
            missingId = R.id.sharedDetailPostText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView2 == null) break bind;
            missingId = R.id.sharedDetailLinkIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageView == null) break bind;
            missingId = R.id.sharedDetailUserLayout;
            RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
            if (relativeLayout4 == null) break bind;
            missingId = R.id.sharedDetailUserImage;
            SimpleDraweeView draweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(view, missingId);
            if (draweeView2 == null) break bind;
            missingId = R.id.sharedDetailDateLayout;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sharedDetailDateText;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView3 == null) break bind;
            missingId = R.id.sharedDetailLocationText;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView4 == null) break bind;
            missingId = R.id.sharedDetailStatsDivider;
            // Looked up without a cast, so a view of any type with this ID passes.
            View dividerView = ViewBindings.findChildViewById(view, missingId);
            if (dividerView == null) break bind;
            missingId = R.id.sharedDetailUpdatedIcon;
            FontIcon fontIcon2 = (FontIcon) ViewBindings.findChildViewById(view, missingId);
            if (fontIcon2 == null) break bind;
            missingId = R.id.sharedDetailFirstStat;
            LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (linearLayout1 == null) break bind;
            missingId = R.id.sharedDetailSecondStat;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (linearLayout2 == null) break bind;
            missingId = R.id.sharedDetailThirdStat;
            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (linearLayout3 == null) break bind;
            missingId = R.id.sharedDetailFirstStatLabel;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView5 == null) break bind;
            missingId = R.id.sharedDetailFirstStatValue;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView6 == null) break bind;
            missingId = R.id.sharedDetailSecondStatLabel;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView7 == null) break bind;
            missingId = R.id.sharedDetailSecondStatValue;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView8 == null) break bind;
            missingId = R.id.sharedDetailThirdStatLabel;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView9 == null) break bind;
            missingId = R.id.sharedDetailThirdStatValue;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView10 == null) break bind;
            missingId = R.id.sharedDetailUpdatedText;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView11 == null) break bind;
            missingId = R.id.sharedDetailViewsText;
            TextView textView12 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView12 == null) break bind;
            missingId = R.id.sharedDetailLinkText;
            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView13 == null) break bind;
            missingId = R.id.sharedDetailFooterText;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break bind;

            // The argument order must match MediaSelectionHandler's constructor parameters. Many
            // arguments share a type, such as the thirteen TextViews, so swapping two of them
            // would still compile but bind the wrong views.
            binding = new MediaSelectionHandler(rootLayout, relativeLayout1, relativeLayout2, fontIcon1,
                    textView1, relativeLayout3, draweeView1, textView2, imageView,
                    relativeLayout4, draweeView2, textView3, textView4, dividerView,
                    fontIcon2, linearLayout1, linearLayout2, linearLayout3, textView5,
                    textView6, textView7, textView8, textView9, textView10,
                    textView11, textView12, textView13);
            // Returning here skips the throw below. Because binding is final, every path through
            // the constructor must either assign it or end by throwing.
            return;
        }
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the view rather than a number.
        String resourceName = view.getResources().getResourceName(missingId);
        // Thrown from the constructor, so inflation of any layout containing this view fails with
        // this message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setActivity(Activity activity) {
    }

    public void setReloadCallback(ReloadCallback reloadCallback) {
    }

    /**
     * appName fills both the title and message format strings. The builder takes ctx with
     * R.style.AlertDialogStyle while the strings come from getContext(); both resolve to the
     * constructor's context. The positive button passes this view and targetUrl on to
     * ClickActionListener.
     */
    public final void showGooglePlayDialog(String appName, String targetUrl) {
        Logger.info(TAG, "Showing google play dialog for Instagram/Tiktok");
        new AlertDialog.Builder(ctx, R.style.AlertDialogStyle)
                .setTitle(getContext().getString(R.string.autopost_notinstalled_dialog_title, appName))
                .setMessage(getContext().getString(R.string.autopost_notinstalled_dialog_message, appName))
                .setPositiveButton(R.string.autopost_notinstalled_btn_install, new ClickActionListener(1, this, targetUrl))
                .setNegativeButton(R.string.common_btn_cancel, new CancelClickListener(3))
                .show();
    }
}
