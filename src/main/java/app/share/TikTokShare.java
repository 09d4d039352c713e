/*
 * Shares downloaded media to a single platform. When onReady runs and the platform is installed,
 * it finds send-capable activities whose class names start with known prefixes; otherwise it shows
 * a dialog instead. One match is launched directly, several open a ChooserDialog whose clicks come
 * back through ChooserClickListener, and none falls back to opening the app itself by its main or
 * alternate package names. The result callback given to the constructor is told of success after a
 * direct launch or a fallback.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import analytics.AppController;
import app.expert.ChooserClickListener;
import core.common.tools.logging.Logger;
import app.ui.dialog.ChooserDialog;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TikTokShare extends ShareDownloader {

    /**
     * The listener goes into the parent's callback field and is called without a null check, so it
     * must be non-null.
     */
    public TikTokShare(Activity context, UnUnifiedShare share, DialogResultCallback listener) {
        super(context, share);
        this.callback = listener;
    }

    @Override
    public void onReady() {
        final Context context = this.context;
        Logger.debug("A", "Posting content to tiktok");
        if(!isPlatformInstalled(context, platform)) {
            showGooglePlayDialog(context);
        } else {
            try {
                // Without a media URI nothing is queried, and a toast is shown instead.
                if(galleryUri != null) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    if(share.getShareType() == ShareContent.Type.VIDEO) {
                        shareIntent.setType("video/*");
                    } else {
                        shareIntent.setType("image/*");
                    }

                    // Find the TikTok activities that accept the share
                    List<ResolveInfo> galleryItems = new ArrayList<>();
                    // MATCH_DEFAULT_ONLY limits results to activities that accept
                    // CATEGORY_DEFAULT, the ones an implicit startActivity could reach.
                    List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for(ResolveInfo item : matches) {
                        String name = item.activityInfo.name;
                        // Filters on the activity's class name, not its package name.
                        if(name.startsWith("com.ss.android.ugc") || name.startsWith("com.zhiliaoapp")) {
                            galleryItems.add(item);
                        }
                    }

                    // Launch TikTok
                    if(galleryItems.size() == 1) {
                        launchChooserItem(galleryItems.get(0));
                    } else if(galleryItems.size() > 1) {
                        final ChooserDialog binding = new ChooserDialog(context);
                        final String title = context.getString(R.string.share_choose_app);
                        // The chosen item is handled through ChooserClickListener; the result
                        // callback is not called on this path.
                        binding.showChooser(title, galleryItems, new ChooserClickListener(3, this, binding));
                    } else {
                        final PackageManager manager = context.getPackageManager();
                        final Intent targetIntent = manager.getLaunchIntentForPackage(Platform.TIKTOK.getPackageName());

                        if(targetIntent != null) {
                            context.startActivity(targetIntent);
                        } else {
                            // Every alternate package name is tried in order, and the first one
                            // that has a launch intent is started.
                            boolean launched = false;
                            for(String packageName : Platform.TIKTOK.additionalPackageNames()) {
                                final Intent target = context.getPackageManager().getLaunchIntentForPackage(packageName);
                                if(target != null) {
                                    context.startActivity(target);
                                    launched = true;
                                    break;
                                }
                            }

                            if(!launched) {
                                Toast.makeText(context, R.string.tiktok_not_installed, Toast.LENGTH_LONG).show();
                            }
                        }

                        // Reached in every fallback case, including when no package could be
                        // launched and the toast was shown.
                        callback.onResult(true, platformDialog);
                    }
                } else {
                    Toast.makeText(context, "There was a problem sharing to tiktok", Toast.LENGTH_SHORT).show();
                }

            } catch(Exception e) {
                // On any exception the error is only logged, and the result callback is not
                // called.
                Logger.error("A", "There was an error launching tiktok", e);
            }
        }
    }

    public void launchChooserItem(ResolveInfo item) {
        // Keeps the simple class name after the last dot, so "a.b.ShareActivity" gives
        // "ShareActivity"; a name with no dot is kept whole, since -1 + 1 = 0.
        final String activityName = item.activityInfo.name.substring(item.activityInfo.name.lastIndexOf(".") + 1);
        final Context context = this.context;
        final String label = item.loadLabel(context.getPackageManager()).toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("activity", activityName);
        params.put("label", label);
        AppController.getInstance().trackEvent("Expert: Asset - Share to TikTok - Chooser", params);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if(share.getShareType() == ShareContent.Type.VIDEO) {
            shareIntent.setType("video/*");
        } else {
            shareIntent.setType("image/*");
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage(item.resolvePackageName);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Read permission on the intent lets the target open the content URI passed as the stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, galleryUri);
        // Naming the exact activity sends the intent straight to the item that was picked, with no
        // chooser.
        shareIntent.setClassName(item.activityInfo.packageName, item.activityInfo.name);
        context.startActivity(shareIntent);
        // Success is reported as soon as the activity starts, not when the target finishes.
        callback.onResult(true, platformDialog);
    }
}
