/*
 * Click handler that reads its target, item and extra differently for each type code. For 0, 1 and
 * 2 the target is a ContentRequestAdapter, the item is an Upload and the extra is the
 * MediaViewHolder2 whose contentLayout anchors a popup menu. For any other code the target is a
 * SharedDetailView, the item is a UnifiedShare and the extra is a ShareResult. Upload taps log an
 * analytics event with the video id, then show an options menu whose callback keeps this listener
 * so it can read the upload and adapter back. Share taps log the platform, then open Instagram or
 * TikTok, or the share URL for any other platform.
 */
package app.expert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import analytics.AppController;
import app.session.AppHelper;
import app.share.ShareDownloader;
import app.ui.handlers.ContentRequestAdapter;

import com.lornera.greenfly.R;
import com.lornera.greenfly.control.views.SharedDetailView;
import com.lornera.greenfly.model.ShareResult;
import com.lornera.greenfly.model.UnifiedShare;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;

import java.io.Serializable;
import java.util.Collections;

public final class ExpertClickListener implements View.OnClickListener {

    /**
     * Cast in onClick according to type; QueuedMediaCallback also reads it back after a menu
     * choice.
     */
    public final Object target;

    /**
     * An Upload for types 0 to 2, and a UnifiedShare otherwise.
     */
    public final Serializable item;

    /**
     * A MediaViewHolder2 for types 0 to 2; in the share branch it is a ShareResult, read only when
     * the platform is neither Instagram nor TikTok.
     */
    public final Object extra;

    public final int type;

    public ExpertClickListener(Object target, Serializable item, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object target = this.target;
        Serializable item = this.item;
        switch (this.type) {
            case 0: {
                Upload upload = (Upload) item;
                long videoId = upload.getVideoId();
                ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) target;
                ContentRequestAdapter.trackMediaEvent(contentRequestAdapter, "Expert: Media Details - Tap on Processing", videoId);
                ContentRequestDetailActivity contentRequestDetailActivity = contentRequestAdapter.context;
                // Processing media uses the fragment variant of the popup helper, whereas the
                // queued and redo branches use showMediaPopupMenu; its callback gets code 3.
                AppHelper.showMediaPopupMenuForFragment(contentRequestDetailActivity, ((MediaViewHolder2) extra).contentLayout, contentRequestDetailActivity.getString(R.string.content_request_media_options), new StuckUploadCallback(this, 3));
                return;
            }
            case 1: {
                Upload upload = (Upload) item;
                long videoId = upload.getVideoId();
                ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) target;
                ContentRequestAdapter.trackMediaEvent(contentRequestAdapter, "Expert: Media Details - Tap on Queued", videoId);
                // Queued media gets a QueuedMediaCallback, whose delete and upload act on this
                // listener's Upload.
                AppHelper.showMediaPopupMenu(contentRequestAdapter.context, ((MediaViewHolder2) extra).contentLayout, contentRequestAdapter.context.getString(R.string.content_request_queued_options), new QueuedMediaCallback(this));
                return;
            }
            case 2: {
                Upload upload = (Upload) item;
                long videoId = upload.getVideoId();
                ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) target;
                ContentRequestAdapter.trackMediaEvent(contentRequestAdapter, "Expert: Media Details - Tap on Redo", videoId);
                // Failed media reuses StuckUploadCallback, with code 4 instead of the 3 used for
                // processing media.
                AppHelper.showMediaPopupMenu(contentRequestAdapter.context, ((MediaViewHolder2) extra).contentLayout, contentRequestAdapter.context.getString(R.string.content_request_failed_options), new StuckUploadCallback(this, 4));
                return;
            }
            default:
                AppController appController = AppController.getInstance();
                UnifiedShare unifiedShare = (UnifiedShare) item;
                // The event records the platform's display name, resolved with the view's context.
                appController.trackEvent("Expert: Activity - Shared Details - Tap on App Link", Collections.singletonMap("platform", unifiedShare.getPlatform().getPrettyName(((SharedDetailView) target).ctx)));
                if (unifiedShare.getPlatform() == Platform.INSTAGRAM) {
                    // When Instagram is installed it is started through its package launch intent,
                    // and a long toast is shown if no launch intent comes back; when it is not
                    // installed, the view shows its store dialog for that package.
                    if (ShareDownloader.isPlatformInstalled(((SharedDetailView) target).ctx, Platform.INSTAGRAM)) {
                        Intent launchIntentForPackage = ((SharedDetailView) target).ctx.getPackageManager().getLaunchIntentForPackage(Platform.INSTAGRAM.getPackageName());
                        if (launchIntentForPackage != null) {
                            ((SharedDetailView) target).ctx.startActivity(launchIntentForPackage);
                        } else {
                            Toast.makeText(((SharedDetailView) target).ctx, R.string.shared_detail_open_failed, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SharedDetailView sharedDetailView = (SharedDetailView) target;
                        sharedDetailView.showGooglePlayDialog(sharedDetailView.ctx.getString(R.string.instagram_not_installed), Platform.INSTAGRAM.getPackageName());
                    }
                } else if (unifiedShare.getPlatform() == Platform.TIKTOK) {
                    if (ShareDownloader.isPlatformInstalled(((SharedDetailView) target).ctx, Platform.TIKTOK)) {
                        Intent launchIntentForPackage = ((SharedDetailView) target).ctx.getPackageManager().getLaunchIntentForPackage(Platform.TIKTOK.getPackageName());
                        if (launchIntentForPackage != null) {
                            ((SharedDetailView) target).ctx.startActivity(launchIntentForPackage);
                        } else {
                            // Fall back to the alternative TikTok package names
                            for (String packageName : Platform.TIKTOK.additionalPackageNames()) {
                                Intent fallbackIntent = ((SharedDetailView) target).ctx.getPackageManager().getLaunchIntentForPackage(packageName);
                                if (fallbackIntent != null) {
                                    ((SharedDetailView) target).ctx.startActivity(fallbackIntent);
                                    return;
                                }
                            }
                            // Reached only when neither the main TikTok package nor any additional
                            // package name yields a launch intent, because a successful fallback
                            // returns early.
                            Toast.makeText(((SharedDetailView) target).ctx, R.string.tiktok_open_failed, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SharedDetailView sharedDetailView = (SharedDetailView) target;
                        sharedDetailView.showGooglePlayDialog(sharedDetailView.ctx.getString(R.string.tiktok_not_installed_install), Platform.TIKTOK.getPackageName());
                    }
                } else {
                    // Any other platform opens the stored share URL with an ACTION_VIEW intent.
                    ShareResult shareResult = (ShareResult) extra;
                    String url = shareResult.getUrl();
                    ((SharedDetailView) target).ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                return;
        }
    }
}
