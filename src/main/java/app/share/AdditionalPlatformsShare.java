/*
 * When onReady runs, opens the system share chooser for a link or for the saved media, leaves out
 * installed activities whose package names contain a fixed prefix, and records an analytics event
 * naming the chosen platforms. onReady builds a send intent from the share type and galleryUri and
 * attaches a broadcast PendingIntent so that ChooserBroadcastReceiver learns which target was
 * picked. trackShare runs only after the chooser has started; a non-link share without a media URI
 * gets a toast instead.
 */
package app.share;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.widget.Toast;

import analytics.AppController;
import core.common.tools.logging.Logger;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.receiver.ChooserBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdditionalPlatformsShare extends ShareDownloader {

    public AdditionalPlatformsShare(final Context context, final UnUnifiedShare share) {
        super(context, share);
    }

    @Override
    public void onReady() {
        Logger.debug("c", "Posting content to additional platforms");
        try {
            final UnUnifiedShare share = this.share;
            final Context context = this.context;
            // Links need no downloaded file; every other type goes on only when galleryUri is set.
            if(galleryUri != null || share.getShareType() == ShareContent.Type.LINK) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Any type other than LINK or VIDEO is sent as an image.
                if(share.getShareType() == ShareContent.Type.LINK) {
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share.getViewUrl());
                } else {
                    if(share.getShareType() == ShareContent.Type.VIDEO) {
                        shareIntent.setType("video/*");
                    } else {
                        shareIntent.setType("image/*");
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, galleryUri);
                }

                // Receiver
                final Intent broadcastIntent = new Intent(context, ChooserBroadcastReceiver.class);
                // FLAG_IMMUTABLE is required for PendingIntents on newer Android; with a fixed
                // request code and FLAG_UPDATE_CURRENT, repeated shares reuse one PendingIntent
                // and refresh its extras.
                PendingIntent pi = PendingIntent.getBroadcast(context, 1234, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                final Intent chooserIntent = Intent.createChooser(shareIntent, "Share To", pi.getIntentSender());

                // Exclude this app's own activities from the chooser
                final ArrayList<ComponentName> exclude = new ArrayList<>();
                // Queried with the same send intent, so the excluded components are drawn from the
                // activities the chooser would list.
                final List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(shareIntent, 0);
                if(!matches.isEmpty()) {
                    for(ResolveInfo item : matches) {
                        if(item.activityInfo.packageName.toLowerCase().contains("com.lornera")) {
                            exclude.add(new ComponentName(item.activityInfo.applicationInfo.packageName, item.activityInfo.name));
                        }
                    }
                    if(!exclude.isEmpty()) {
                        // Passing a typed empty array makes toArray return a Parcelable array,
                        // which is the type EXTRA_EXCLUDE_COMPONENTS expects.
                        Parcelable[] ret = new Parcelable[0];
                        ret = exclude.toArray(ret);
                        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, ret);
                    }
                }

                context.startActivity(chooserIntent);
                // Tracking happens only after startActivity returns; if it throws, the catch below
                // logs the error and no event is sent.
                trackShare();
                return;
            }
            Toast.makeText(context, "There was a problem posting to additional platforms", Toast.LENGTH_SHORT).show();
        } catch(Exception e) {
            Logger.error("c", "There was an error launching addtional platforms", e);
        }
    }

    /**
     * A list of more than one gives "Multiple Platforms", a single DOWNLOAD_DEVICE its own label,
     * and any other single value its lowercased name with the first letter capitalised, so FOO_BAR
     * gives "Foo_bar". A null or empty list adds no parameter, but the event is still tracked.
     */
    public void trackShare() {
        final HashMap<String, String> params = new HashMap<>();
        List<AdditionalPlatform> platforms = share.getAdditionalPlatforms();
        if(platforms != null && !platforms.isEmpty()) {
            if(platforms.size() > 1) {
                params.put("platform", "Multiple Platforms");
            } else if(platforms.get(0) == AdditionalPlatform.DOWNLOAD_DEVICE) {
                params.put("platform", "Download to Device");
            } else {
                String platformFormatted = platforms.get(0).name().toLowerCase();
                platformFormatted = platformFormatted.substring(0,1).toUpperCase()
                        + platformFormatted.substring(1);
                params.put("platform", platformFormatted);
            }
        }

        AppController.getInstance().trackEvent("Expert: Share to Additional Platforms", params);
    }
}
