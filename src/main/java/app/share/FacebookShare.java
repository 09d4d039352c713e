/*
 * Shares the current UnUnifiedShare into the Facebook app through an ACTION_SEND intent when the
 * ShareDownloader base calls onReady. onReady checks that the app is installed, finds the app's
 * activities that accept the share's MIME type, and drops profile picture and profile video
 * targets. Depending on how many targets remain, it shares directly, offers a ChooserDialog, or
 * just opens the app. shareViaActivity builds the final explicit intent and reports success
 * through the callback.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import analytics.AppController;
import app.expert.ChooserClickListener;
import core.common.tools.logging.Logger;
import app.ui.dialog.ChooserDialog;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FacebookShare extends ShareDownloader {
    /**
     * The callback receives onResult(true, platformDialog) after a share intent or app launch
     * starts. It is not called on the not-installed, toast or error paths of onReady.
     */
    public FacebookShare(Activity activity, UnUnifiedShare share, DialogResultCallback callback) {
        super(activity, share);
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        Context context = this.context;
        Logger.debug("m", "Posting content to facebook");
        // Without the platform app installed, showGooglePlayDialog is shown instead and the share
        // stops here.
        if (!isPlatformInstalled(context, this.platform)) {
            showGooglePlayDialog(context);
            return;
        }
        try {
            Uri uri = this.galleryUri;
            UnUnifiedShare share = this.share;
            // Link shares carry text rather than a file, so only they may go on without a gallery
            // Uri.
            if (uri == null && share.getShareType() != ShareContent.Type.LINK) {
                Toast.makeText(context, "There was a problem posting to facebook", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap details = new HashMap();
            Intent intent = new Intent("android.intent.action.SEND");
            // This intent is only used to query matching activities, so just its type and package
            // matter; other share types leave it untyped.
            switch (share.getShareType()) {
                case VIDEO: {
                    intent.setType("video/*");
                    break;
                }
                case IMAGE: {
                    intent.setType("image/*");
                    break;
                }
                case LINK: {
                    intent.setType("text/plain");
                    break;
                }
                default:
                    break;
            }
            intent.setPackage("com.facebook.katana");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to activities that
            // accept the default category.
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 65536);
            Iterator<ResolveInfo> iterator = activities.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                String name = info.activityInfo.name;
                String activityName = name.substring(name.lastIndexOf(".") + 1);
                String label = info.loadLabel(context.getPackageManager()).toString();
                // index counts every resolved activity, removed ones included, so the analytics
                // keys activityN and labelN cover the full list, and removedN marks the entries
                // that were dropped.
                details.put("activity" + index, activityName);
                details.put("label" + index, label);
                // profile picture / profile video targets are not offered
                if (name.contains("Fb4aProfilePictureShareActivityAlias")
                        || name.contains("ProfileVideoShareActivityAlias") || label.contains("Profile")) {
                    details.put("removed" + index, activityName);
                    // Removing through the iterator updates the list itself, so the size checks
                    // below see only the remaining targets.
                    iterator.remove();
                }
                index++;
            }
            if (activities.size() == 1) {
                this.shareViaActivity(activities.get(0));
            } else if (activities.size() > 1) {
                ChooserDialog chooser = new ChooserDialog(context);
                chooser.show("oShare to Facebook", activities, new ChooserClickListener(2, this, chooser));
            } else {
                // With no usable target, the app is simply opened and the share is still reported
                // to the callback as successful.
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
                this.callback.onResult(true, this.platformDialog);
            }
            // The details event is tracked on all three branches, after the share, chooser or app
            // launch has started.
            AppController.getInstance().trackEvent("Expert: Asset - Share to Facebook - Details", details);
            return;
        }
        catch (Exception e) {
            Logger.error("m", "There was an error launching facebook", e);
            return;
        }
    }

    /**
     * Sends the share to one chosen activity. Links go as plain text with the view URL, and images
     * and videos go as a stream of galleryUri. setClassName makes the intent explicit, so no
     * system chooser appears.
     */
    public final void shareViaActivity(ResolveInfo info) {
        String name = info.activityInfo.name;
        String activityType = name.substring(name.lastIndexOf(".") + 1);
        Context context = this.context;
        String label = info.loadLabel(context.getPackageManager()).toString();
        HashMap details = new HashMap();
        details.put("activityType", activityType);
        details.put("label", label);
        AppController.getInstance().trackEvent("Expert: App Share - Additional Platforms Result", details);
        Intent intent = new Intent("android.intent.action.SEND");
        UnUnifiedShare share = this.share;
        if (share.getShareType() == ShareContent.Type.LINK) {
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", share.getViewUrl());
        } else {
            if (share.getShareType() == ShareContent.Type.VIDEO) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            intent.putExtra("android.intent.extra.STREAM", this.galleryUri);
        }
        // 268435457 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_GRANT_READ_URI_PERMISSION.
        intent.setFlags(268435457);
        intent.setPackage("com.facebook.katana");
        // setFlags replaces all earlier flags, so from here on only FLAG_GRANT_READ_URI_PERMISSION
        // (1) is set, which lets the receiving activity read the galleryUri stream.
        intent.setFlags(1);
        ActivityInfo activityInfo = info.activityInfo;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        context.startActivity(intent);
        this.callback.onResult(true, this.platformDialog);
    }
}
