/*
 * Runs one share of an item to a social platform through a progress dialog. startShare first
 * checks that the platform's app is installed and offers a store install dialog if it is not. A
 * link share jumps straight to the complete view. Any other share cancels a stored, unfinished
 * DownloadManager job and calls showDownloadView. That view either reuses a copy already in the
 * device gallery, or enqueues a download, registers a completion receiver and starts a
 * once-a-second polling timer. showCompleteView and showDownloadError then switch the dialog to
 * its finished or failed layout. showPlatformDialog must run before any of these view methods,
 * because they use the view fields it fills in.
 */
package app.share;

import app.util.ArgumentsBuilder;

import app.data.parse.MediaUtils;
import app.data.parse.ShareActions;
import app.data.parse.ViewStyler;
import app.session.AppHelper;
import app.session.DialogClickListener;
import app.session.WindowInsetsBackgroundListener;

import core.common.tools.logging.Logger;

import analytics.AppController;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornera.greenfly.control.adapter.ProgressCircle;
import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.WeakHashMap;

import app.support.ActivityResultHandler;
import app.support.MultiDispatcher;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;
import com.lornera.greenfly.R;

public abstract class ShareDownloader {
    public static final int NONE = 0;

    public final Context context;
    public final UnUnifiedShare share;
    public final Platform platform;

    /**
     * A new dialog is created on every showPlatformDialog call, with cancel and dismiss listeners
     * attached there.
     */
    public Dialog platformDialog;

    /**
     * Every view field below is bound by showPlatformDialog from the inflated layout and stays
     * null until then.
     */
    public TextView titleView;
    public LinearLayout downloadingLayout;
    public LinearLayout completeLayout;
    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView footerText;
    public TextView footerLabel;
    public RelativeLayout primaryButton;
    public RelativeLayout retryButton;
    public LinearLayout messageLayout;
    public TextView messageTitle;
    public TextView messageText;
    public ProgressCircle progressCircle;
    public View overlay;
    public TextView platformLabel;
    public TextView actionText;
    public FrameLayout cancelButton;
    /**
     * Set by showDownloadView to the name given to DownloadManager, so that cancelDownload can
     * find and delete the partial file.
     */
    public String fileName;

    /**
     * Created for each download in showDownloadView; it runs a DownloadPollingTask at once and
     * then every second.
     */
    public Timer progressTimer;
    public double progress;
    /**
     * Non-null only when showDownloadView finds the asset already in the device gallery, in which
     * case no download is made.
     */
    public Uri galleryUri;

    // Registered for the DownloadManager's download complete broadcast
    public final DownloadCompleteReceiver downloadReceiver;

    /**
     * Cached lazily; read it through getDownloadManager so that it is never null.
     */
    public DownloadManager downloadManager;
    /**
     * The id returned by enqueue, also stored under SP_DOWNLOAD_MANAGER_ID so that a later
     * startShare can find a job still left over.
     */
    public long downloadId;

    // Set once a link share has been started
    public boolean linkShared;

    public DialogResultCallback callback;

    /**
     * The platform is read from the share once and fixed. The receiver is built here but only
     * registered in showDownloadView.
     */
    public ShareDownloader(Context context, UnUnifiedShare share) {
        this.context = context;
        this.share = share;
        this.platform = share.getPlatform();

        Logger.log("x", "Starting share to " + this.platform.name());
        this.downloadReceiver = new DownloadCompleteReceiver(this);
    }

    /**
     * Tapping the notification opens LoadingActivity as a launcher intent whose LOCAL_NOTIFICATION
     * extra is the platform's enum name. Request code 0 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent and refreshes its extras. The fixed notify id means each new notification
     * replaces the last one instead of stacking.
     */
    public static void sendNotification(ShareDownloader downloader) {
        Context context = downloader.context;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("LOCAL_NOTIFICATION", downloader.platform.name());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From Android O a notification needs a channel, so the builder gets one from
        // ensureShareChannel; older versions use the channel-less constructor.
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, ensureShareChannel(context, notificationManager))
                : new Notification.Builder(context)).setContentIntent(pendingIntent).setAutoCancel(true)
                .setContentTitle(context.getString(R.string.download_complete_notification_title)).setContentText(context.getString(R.string.download_complete_notification_text));
        notificationManager.notify(91141143,
                builder.setSmallIcon(R.drawable.ic_notification_small).setWhen(System.currentTimeMillis()).getNotification());
        Logger.log("x", "Done sending notification");
    }

    /**
     * Called before each notification on O and later. Creating a channel whose id already exists
     * does not make a second channel, so repeated calls are harmless.
     */
    private static String ensureShareChannel(Context context, NotificationManager notificationManager) {
        String channelId = "share_download";
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                context.getString(R.string.download_complete_notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        return channelId;
    }

    /**
     * Returns true when the platform needs no package, when its main package is installed, or when
     * any of its additional packages is. Only when all three fail is false logged and returned.
     */
    public static boolean isPlatformInstalled(Context context, Platform platform) {
        // Not all platforms require a package to exist ex. "More share options"
        if (platform.getPackageName().equals("")) {
            return true;
        } else if (ShareDownloader.isPackageInstalled(context, platform.getPackageName())) {
            return true;
        }

        for (String additionalPackageName : platform.additionalPackageNames()) {
            if (ShareDownloader.isPackageInstalled(context, additionalPackageName)) {
                return true;
            }
        }

        Logger.log("x", platform.name() + " is not installed");

        return false;
    }

    /**
     * getPackageInfo throws for a package that is not present; that is caught and gives false. An
     * installed app that is disabled also counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String linkedPackage) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(linkedPackage, 0);
            if (info != null && info.applicationInfo.enabled) {
                Logger.log("x", linkedPackage + " is installed");
                return true;
            }
        } catch (Exception ex) {
            Logger.error("x", "Exception determining if platform " + linkedPackage + " is installed on the app.");
        }

        return false;
    }

    public final void startShare() {
        Context context = this.context;
        MultiDispatcher linkHandler = new MultiDispatcher(15);
        // When the platform is not installed, only the install dialog is shown; no platform dialog
        // opens and nothing is shared.
        if (!isPlatformInstalled(context, this.platform)) {
            showGooglePlayDialog(context);
        } else {
            UnUnifiedShare share = this.share;
            // A link needs no file, so the dialog is shown and moved straight to the complete
            // state before the share itself starts.
            if (share.getShareType() == ShareContent.Type.LINK) {
                showPlatformDialog();
                this.linkShared = true;
                showCompleteView();
                ShareActions.initiateShare(
                        this.context,
                        share.getAssetId(),
                        share.getGalleryId(),
                        this.getShareKey(),
                        share.getPlatform(),
                        linkHandler);
            } else {
                showPlatformDialog();
                Logger.log("x", "In checkIfDownloading()");
                // -1 means no id was ever stored. If the stored job has finished successfully, or
                // DownloadManager no longer knows it, the id is set to 0 so that nothing is
                // cancelled. Example: a stored id of 42 that is still running stays 42, and
                // cancelDownload(42) removes it and resets the stored value to 0.
                long previousId = -1L;
                if (context != null) {
                    previousId = context.getSharedPreferences("SP_NAME_MAIN", 0).getLong("SP_DOWNLOAD_MANAGER_ID", -1L);
                }
                if (previousId != 0L) {
                    Logger.log("x", " - found downloadId " + previousId);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(previousId);
                    Cursor cursor = getDownloadManager().query(query);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        Logger.log("x", " - download status is " + status);
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            previousId = 0L;
                        }
                    } else {
                        previousId = 0L;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    Logger.log("x", " - no downloadId found");
                    previousId = 0L;
                }
                // An unfinished earlier download is cancelled before starting again
                if (previousId != 0L) {
                    cancelDownload(previousId);
                }
                // Runs only after the stale job is dealt with, so that the new download's id does
                // not get cancelled by it.
                showDownloadView();
            }
        }
    }

    /**
     * Hook that each concrete downloader must implement.
     */
    public abstract void onReady();

    /**
     * Title and message are formatted with the platform's display name. Confirming is handled by
     * PlayStoreClickListener and cancelling by DialogClickListener.
     */
    public final void showGooglePlayDialog(Context context) {
        Platform platform = this.platform;

        Logger.log("x", "Showing google play dialog for " + platform.name());
        new AlertDialog.Builder(context, R.style.AppAlertDialog)
                .setTitle(context.getString(R.string.install_app_title_format,
                        context.getString(platform.getPrettyNameId())))
                .setMessage(context.getString(R.string.install_app_message_format,
                        context.getString(platform.getPrettyNameId())))
                .setPositiveButton(R.string.install_app_confirm, new PlayStoreClickListener(0, this, context))
                .setNegativeButton(R.string.install_app_cancel, new DialogClickListener(3, this)).show();
    }

    public final void showPlatformDialog() {
        Logger.log("x", "Showing the platform dialog");
        Context context = this.context;

        platformDialog = new Dialog(context, R.style.DownloadDialog);
        platformDialog.setOnCancelListener(new CancelListener(1, this));
        platformDialog.setOnDismissListener(new DismissListener(1, this));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int view_id;
        // Facebook, Twitter, TikTok, and the additional/more-options pair have their own layouts;
        // every other platform uses the default. Each layout must contain every id looked up
        // below, because cancelButton, primaryButton, platformLabel and actionText are used
        // without null checks.
        if (this.platform == Platform.FACEBOOK) {
            view_id = R.layout.dialog_share_download_facebook;
        } else if (this.platform == Platform.TWITTER) {
            view_id = R.layout.dialog_share_download_x;
        } else if (this.platform == Platform.ADDITIONAL_PLATFORMS
                || this.platform == Platform.MORE_SHARE_OPTIONS) {
            view_id = R.layout.dialog_share_download_more;
        } else if (this.platform == Platform.TIKTOK) {
            view_id = R.layout.dialog_share_download_tiktok;
        } else {
            view_id = R.layout.dialog_share_download_default;
        }

        View dialogLayout = inflater.inflate(view_id, null);
        this.titleView = dialogLayout.findViewById(R.id.downloadTitleView);
        this.downloadingLayout = dialogLayout.findViewById(R.id.downloadingLayout);
        this.completeLayout = dialogLayout.findViewById(R.id.downloadCompleteLayout);
        this.errorLayout = dialogLayout.findViewById(R.id.downloadErrorLayout);
        this.errorText = dialogLayout.findViewById(R.id.downloadErrorText);
        this.overlay = dialogLayout.findViewById(R.id.downloadOverlay);
        this.messageLayout = dialogLayout.findViewById(R.id.downloadMessageLayout);
        this.messageTitle = dialogLayout.findViewById(R.id.messageTitle);
        this.messageText = dialogLayout.findViewById(R.id.messageTextView);
        this.footerText = dialogLayout.findViewById(R.id.downloadFooterText);
        this.footerLabel = dialogLayout.findViewById(R.id.downloadFooterLabel);
        this.primaryButton = dialogLayout.findViewById(R.id.downloadPrimaryButton);
        LinearLayout secondaryButton = dialogLayout.findViewById(R.id.downloadSecondaryButton);
        this.retryButton = dialogLayout.findViewById(R.id.downloadRetryButton);
        this.platformLabel = dialogLayout.findViewById(R.id.platformLabel);
        this.actionText = dialogLayout.findViewById(R.id.actionLabel);
        this.cancelButton = dialogLayout.findViewById(R.id.cancelButton);
        this.cancelButton.setOnClickListener(new ShareClickListener(this, 1));

        ViewStyler.setBackgroundOverlay(this.cancelButton, 0x80FFFFFF, 0);

        this.progressCircle = dialogLayout.findViewById(R.id.progressCircle);

        platformDialog.setContentView(dialogLayout);

        // The insets view is optional; only layouts that contain it get the insets listener.
        View v = dialogLayout.findViewById(R.id.downloadInsetsView);
        if (v != null) {
            MultiDispatcher insetsListener = new MultiDispatcher(10);
            ViewCompat.setOnApplyWindowInsetsListener(v, insetsListener);
        }

        Window window = platformDialog.getWindow();

        // On API 35 and later the colour goes to a WindowInsetsBackgroundListener on the decor
        // view rather than setStatusBarColor; earlier versions set the status bar colour directly.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                View decorView = window.getDecorView();
                int statusBarColor = 0xFF000000;
                decorView.setOnApplyWindowInsetsListener(new WindowInsetsBackgroundListener(statusBarColor));
            } else {
                int statusBarColor = 0xFF000000;
                window.setStatusBarColor(statusBarColor);
            }
        }

        // The dialog is shown before its views are styled. The primary button is greyed out and
        // the label faded to 0.3 alpha as an inactive look that showCompleteView later clears.
        platformDialog.show();

        this.primaryButton.getBackground().setColorFilter(new PorterDuffColorFilter(0x80989898, PorterDuff.Mode.SRC));
        this.platformLabel.setAlpha(0.3f);
        this.actionText.setTextColor(0x80989898);
    }

    /**
     * Switches the dialog to the downloading layout and then takes one of two paths: share an
     * existing gallery copy, or start a fresh download tracked by the receiver and the polling
     * timer.
     */
    public final void showDownloadView() {
        DownloadCompleteReceiver downloadReceiver = this.downloadReceiver;
        Context context = this.context;

        Logger.log("x", "Showing the download file view");
        this.titleView.setText(context.getString(R.string.share_download_file_title_format, context.getString(this.platform.getPrettyNameId())));
        this.downloadingLayout.setVisibility(View.VISIBLE);
        this.completeLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);

        this.trackEvent("Expert: App Share Download");

        UnUnifiedShare share = this.share;
        // If the asset is already in the gallery, the share starts from that copy and the method
        // returns early. Cancel is hidden because there is no download to stop, and no receiver or
        // timer is set up.
        if (share.getAssetId() != null) {
            this.galleryUri = MediaUtils.findExistingMediaUri(context, share.getAssetId());

            if (this.galleryUri != null) {
                Logger.log("x", "Asset was found in the device gallery, id=" + share.getAssetId());
                this.cancelButton.setVisibility(View.INVISIBLE);
                ShareActions.initiateShare(
                        this.context,
                        share.getAssetId(),
                        share.getGalleryId(),
                        this.getShareKey(),
                        share.getPlatform(),
                        new ActivityResultHandler(11, this));
                return;
            }
        }

        // Unregistering first stops repeated calls from registering the same receiver twice.
        // Unregistering a receiver that is not registered throws, which is why the exception is
        // ignored.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (downloadReceiver != null) {
            try {
                context.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                ;
            }
        }

        // Exported so that the system DownloadManager's completion broadcast can reach the
        // receiver.
        ContextCompat.registerReceiver(context, downloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

        Uri uri = Uri.parse(share.getViewUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi or mobile data may be used, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(context.getString(R.string.download_notification_title));
        request.setDescription(share.getInboxText());
        request.setMimeType(share.getShareType() == ShareContent.Type.VIDEO ? "video/*" : "image/*");
        String filename;

        // Timestamp of month, day, two-digit year, hour, minute, second and milliseconds, so names
        // from the same share key differ between runs. For example, share key 123 gives
        // "123_<timestamp>.jpg".
        DateFormat shortDate = new SimpleDateFormat("MMddyyHHmmssSS", Locale.ENGLISH);
        if (share.getShareType() == ShareContent.Type.IMAGE) {
            String fileEnding;
            String url = share.getViewUrl();
            // The query string is dropped before looking for an extension. For example,
            // ".../a/photo.jpg?w=10" gives ".jpg". With no dot in the last path segment, the name
            // has no extension.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf('?'));
            }

            int lastDot = url.lastIndexOf('.');
            fileEnding = lastDot > 0 && lastDot > url.lastIndexOf('/') ? url.substring(lastDot) : "";

            filename = this.getShareKey() + "_" + shortDate.format(new Date()) + fileEnding;
            ArgumentsBuilder.logWithValue("type image, getFilename: ", filename, "x");
        } else {
            // Videos always get ".mp4", whatever the URL's own extension is.
            filename = this.getShareKey() + "_" + shortDate.format(new Date()) + ".mp4";
            ArgumentsBuilder.logWithValue("type video, getFilename: ", filename, "x");
        }

        this.fileName = filename;
        // The file goes into the "downloads" folder of the app's external files directory;
        // cancelDownload looks for fileName under MediaUtils' DOWNLOADS storage directory.
        request.setDestinationInExternalFilesDir(context, "downloads", filename);

        DownloadManager downloader = getDownloadManager();
        this.downloadId = downloader.enqueue(request);
        // Stored under the same key that startShare checks, so an interrupted download can be
        // found and cancelled by a later share.
        Logger.putLong(context, "SP_DOWNLOAD_MANAGER_ID", this.downloadId);
        Logger.putString(context, "SP_POST_COMPANY_NAME", share.getCompanyName());
        Logger.putString(context, "SP_POST_MEDIA_TYPE", share.getShareType().name());

        this.progressTimer = new Timer();

        int delay_ms = 1000;
        // Runs right away and then once per second
        this.progressTimer.schedule(new DownloadPollingTask(1, this), 0, delay_ms);
    }

    /**
     * Fetches the system service on first use and returns the same instance after that.
     */
    public final DownloadManager getDownloadManager() {
        if (this.downloadManager == null) {
            this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        return downloadManager;
    }

    /**
     * Removes the DownloadManager job, deletes the temp file if one exists, and resets the stored
     * id to 0 so a later startShare finds nothing pending. fileName is null until showDownloadView
     * has run on this instance; in that case only the job is removed. Any file deletion failure is
     * ignored.
     */
    public final void cancelDownload(long downloadId) {
        Logger.log("x", "Canceling download id " + downloadId);
        DownloadManager dl = getDownloadManager();
        int status = dl.remove(downloadId);
        Logger.log("x", " - got status " + status + " from removal");

        Context context = this.context;
        if (context != null && this.fileName != null) {
            try {
                File file = new File(MediaUtils.getStorageDir(context, StorageType.DOWNLOADS), this.fileName);

                if (file.exists()) {
                    Logger.log("x", "Removing temp file " + file.getPath());
                    file.delete();
                }
            } catch (Exception ex) {
                // Suppress
            }
        }

        if (context != null) {
            Logger.putLong(context, "SP_DOWNLOAD_MANAGER_ID", 0L);
        }
    }

    /**
     * The share id wins when it is non-zero. For example, share id 57 gives "57", while share id 0
     * falls back to the asset id, which may itself be null.
     */
    public final String getShareKey() {
        String assetId = this.share.getAssetId();
        if (this.share.getShareId() != 0) {
            assetId = this.share.getShareId() + "";
        }
        return assetId;
    }

    /**
     * Switches to the error layout, sets Retry to a ShareClickListener in mode 0, and turns off
     * the primary button. It then maps the reason code to a message and sends an error event. When
     * details is passed in, that same map is filled in with the extra keys.
     */
    public static void showDownloadError(ShareDownloader downloader, int reasonCode, HashMap<String, String> details) {
        Logger.log("x", "Showing the download error view");
        downloader.downloadingLayout.setVisibility(View.GONE);
        downloader.completeLayout.setVisibility(View.GONE);
        downloader.errorLayout.setVisibility(View.VISIBLE);

        downloader.retryButton.setOnClickListener(new ShareClickListener(downloader, 0));
        downloader.retryButton.getBackground().setColorFilter(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_ATOP));
        ViewStyler.tintView(downloader.retryButton, 0x80FF0000, 0xFFFF0000, PorterDuff.Mode.SRC_ATOP);

        downloader.primaryButton.setOnClickListener(null);
        downloader.overlay.setVisibility(View.VISIBLE);
        downloader.overlay.setBackgroundColor(0xB3000000);

        String errText;
        Context context = downloader.context;
        // Each listed code picks its own message resource; for example, 1007 selects
        // download_error_insufficient_space. Any code not listed, such as 1003, falls back to the
        // unknown-error text.
        switch (reasonCode) {
            case 1000:
                errText = context.getString(R.string.download_error_unknown);
                break;
            case 1001:
                errText = context.getString(R.string.download_error_file);
                break;
            case 1002:
                errText = context.getString(R.string.download_error_http_code);
                break;
            case 1004:
                errText = context.getString(R.string.download_error_unhandled_http_code);
                break;
            case 1005:
                errText = context.getString(R.string.download_error_http_data);
                break;
            case 1006:
                errText = context.getString(R.string.download_error_device_not_found);
                break;
            case 1007:
                errText = context.getString(R.string.download_error_insufficient_space);
                break;
            case 1008:
                errText = context.getString(R.string.download_error_too_many_redirects);
                break;
            case 1009:
                errText = context.getString(R.string.download_error_cannot_resume);
                break;
            case 2029:
                errText = context.getString(R.string.download_error_not_found);
                break;
            default:
                errText = context.getString(R.string.download_error_unknown);
        }

        UnUnifiedShare share = downloader.share;
        Logger.log("x", "Error downloading url " + share.getViewUrl() + " with reason code " + reasonCode);
        String message = context.getString(R.string.share_download_error_format, errText);
        downloader.errorText.setText(message);

        // A null details gets a fresh map; otherwise the caller's map is changed in place.
        HashMap<String, String> eventDetails = details == null ? new HashMap<>() : details;

        eventDetails.put("reasonCode", reasonCode + "");
        eventDetails.put("reasonText", errText);
        eventDetails.put("assetId", share.getAssetId());
        eventDetails.put("assetViewUrl", share.getViewUrl());

        downloader.trackEventWithParams("Expert: App Share Download Error", eventDetails);
    }

    /**
     * Records company and media type, makes the primary button active, picks action text and title
     * for the platform, shows the complete layout, and shows the share message when there is one.
     */
    public final void showCompleteView() {
        Logger.log("x", "Showing the download complete view");
        UnUnifiedShare share = this.share;
        Context context = this.context;
        Logger.putString(context, "SP_POST_COMPANY_NAME", share.getCompanyName());
        Logger.putString(context, "SP_POST_MEDIA_TYPE", share.getShareType().name());

        Platform platform = this.platform;

        this.primaryButton.getBackground().clearColorFilter();
        this.platformLabel.setAlpha(1.0f);
        this.actionText.setTextColor(Color.WHITE);

        // For additional platforms: a null list, or one whose size is not exactly one, gives "open
        // apps". A single DOWNLOAD_DEVICE gives "download"; any other single platform gives "open
        // <name>".
        if (this.platform == Platform.ADDITIONAL_PLATFORMS) {
            this.actionText.setTextColor(context.getColor(R.color.share_action_blue));
            if (share.getAdditionalPlatforms() == null || share.getAdditionalPlatforms().size() != 1) {
                this.actionText.setText(context.getString(R.string.share_action_open_apps));
            } else if (share.getAdditionalPlatforms().get(0) == AdditionalPlatform.DOWNLOAD_DEVICE) {
                this.actionText.setText(R.string.share_action_download);
            } else {
                int nameId = share.getAdditionalPlatforms().get(0).getPrettyNameId();
                this.actionText.setText(context.getString(R.string.share_action_open_format, context.getString(nameId)));
            }
        } else if (this.platform == Platform.MORE_SHARE_OPTIONS) {
            this.actionText.setTextColor(context.getColor(R.color.share_action_blue));
            this.actionText.setText(R.string.share_action_download);
        } else if (this.platform == Platform.TIKTOK) {
            this.actionText.setTextColor(context.getColor(R.color.platform_other_gray));
        }

        // This "more" title stays for any platform not matched below, for example Twitter.
        String titleText = context.getResources().getString(R.string.share_download_more_title);

        if (this.platform == Platform.INSTAGRAM) {
            titleText = context.getResources().getString(R.string.share_download_title_instagram);
        } else if (this.platform == Platform.TIKTOK) {
            titleText = context.getResources().getString(R.string.share_download_title_tiktok);
        } else if (this.platform == Platform.FACEBOOK) {
            if (share.getShareType() == ShareContent.Type.LINK) {
                titleText = context.getString(R.string.share_download_title_link);
            } else {
                titleText = context.getString(R.string.share_download_title_default);
            }
        } else if (this.platform == Platform.ADDITIONAL_PLATFORMS) {
            // A null list gives the "additional" title. A list of exactly one gives the device
            // title for DOWNLOAD_DEVICE, or otherwise the platforms format with that one name. A
            // list of any other size, including empty, leaves the title as "".
            List<AdditionalPlatform> additionalPlatforms = share.getAdditionalPlatforms();

            if (additionalPlatforms != null) {
                int size = additionalPlatforms.size();
                if (size == 1) {
                    AdditionalPlatform additionalPlatform = additionalPlatforms.get(0);
                    if (additionalPlatform == AdditionalPlatform.DOWNLOAD_DEVICE) {
                        titleText = context.getString(R.string.share_download_device_title);
                    } else {
                        // Each additional platform becomes its display name through
                        // PlatformNameMapper, collected into a String array.
                        String[] platformNames = (String[]) additionalPlatforms.stream().map(new PlatformNameMapper(this)).toArray(new StringArrayFactory());
                        String platformNamesText;
                        if (platformNames != null && platformNames.length != 0) {
                            if (platformNames.length == 1) {
                                platformNamesText = platformNames[0];
                            } else if (platformNames.length == 2) {
                                platformNamesText = context.getString(R.string.platform_list_pair_format, platformNames[0], platformNames[1]);
                            } else {
                                // "a, b, c and d" style list
                                StringBuilder sb = new StringBuilder();
                                sb.append(platformNames[0]);
                                sb.append(context.getString(R.string.platform_list_separator_two));

                                // The loop appends the middle names. With 3 names it does not run,
                                // giving a, sep_two, b, sep_last, c. With 4 names it appends only
                                // b, giving a, sep_two, b, sep, c, sep_last, d.
                                for (int i = 1; i <= platformNames.length - 3; ++i) {
                                    sb.append(platformNames[i]);
                                    sb.append(context.getString(R.string.platform_list_separator));
                                }

                                sb.append(platformNames[platformNames.length - 2]);
                                sb.append(context.getString(R.string.platform_list_separator_last));
                                sb.append(platformNames[platformNames.length - 1]);
                                platformNamesText = sb.toString();
                            }
                        } else {
                            platformNamesText = "";
                        }

                        titleText = context.getString(R.string.share_download_title_platforms_format, platformNamesText);
                    }
                } else {
                    titleText = "";
                }
            } else {
                titleText = context.getString(R.string.share_download_title_additional);
            }
        } else if (this.platform == Platform.MORE_SHARE_OPTIONS) {
            titleText = context.getString(R.string.share_download_title_default);
        }

        this.titleView.setText(titleText);

        this.downloadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.completeLayout.setVisibility(View.VISIBLE);

        // The primary button now runs ShareClickListener mode 2. Additional platforms get their
        // own tint, and every other platform a DARKEN tint.
        this.primaryButton.setOnClickListener(new ShareClickListener(this, 2));
        if (this.platform == Platform.ADDITIONAL_PLATFORMS) {
            this.primaryButton.getBackground().setColorFilter(new PorterDuffColorFilter(-1182983, PorterDuff.Mode.SRC_ATOP));
            ViewStyler.tintView(this.primaryButton, 0x1A000000, -1182983, PorterDuff.Mode.SRC_ATOP);
        } else {
            ViewStyler.tintViewWithMode(this.primaryButton, this.primaryButton, -8947849, PorterDuff.Mode.DARKEN);
        }

        // The message panel appears only for a non-null, non-empty message. Its title resource is
        // parsed as HTML so that markup in it shows as bold.
        if (this.share.getMessage() != null && !this.share.getMessage().equals("")) {
            messageText.setText(this.share.getMessage());
            String boldedText = context.getString(R.string.share_message_title);
            this.messageTitle.setText(Html.fromHtml(boldedText));
            Animation overshootAnim = AnimationUtils.loadAnimation(context, R.anim.overshoot);

            messageLayout.startAnimation(overshootAnim);
            messageLayout.setVisibility(View.VISIBLE);
            messageLayout.setOnClickListener(new MessageClickListener(this));
        }

        trackEvent("Expert: App Share Download Complete");
    }

    public final void trackEvent(String name) {
        trackEventWithParams(name, new HashMap<>());
    }

    /**
     * Adds the platform name plus either shareId, when non-zero, or galleryId and assetId. It
     * writes into the given map, replacing any entries with the same keys, before sending the
     * event.
     */
    public final void trackEventWithParams(String name, Map<String, String> params) {
        params.put("platform", this.platform.getPrettyName(context));
        UnUnifiedShare share = this.share;
        if (share.getShareId() != 0) {
            params.put("shareId", share.getShareId() + "");
        } else {
            params.put("galleryId", share.getGalleryId());
            params.put("assetId", share.getAssetId());
        }
        AppController.getInstance().trackEvent(name, params);
    }
}
