/*
 * Launch entry point that turns the incoming intent into app state before handing off to the login
 * flow. onCreate first drops duplicate launcher starts, records the branding alias and screen
 * size, and clears most of the static pending fields. It then either copies shared images or
 * videos into app storage, collecting them in the static photoUris and videoUris lists, or parses
 * a deep link or notification extras into an ActionPath and records analytics. After that it shows
 * either the loading layout or a splash screen. It then either jumps straight to MainActivity for
 * a notification deep link or clears the session and starts an automatic login from stored
 * credentials; the SSO success path starts its own login or registration and skips that final
 * automatic login.
 */
package com.lornera.greenfly.view.activity;

import app.data.parse.AppState;
import app.data.parse.MediaUtils;

import app.session.AppHelper;
import app.session.GlobalData;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.lornera.greenfly.notification.GfFirebaseMessagingService;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.BrandingSchema;
import com.lornera.greenfly.model.enums.ActionPathType;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.enums.StorageType;

import app.ui.handlers.ActionCallback;
import app.ui.handlers.BaseRegisterActivity;
import app.ui.handlers.LoginParams;

import core.common.tools.logging.Logger;
import app.util.StringFormatter;
import analytics.AppController;

import splash.SplashScreenCompat;
import splashapi.SplashScreenApi31;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/*
 - this is the app entry point
*/

public class LoadingActivity extends BaseRegisterActivity {

    public final String logTag = LoadingActivity.class.getSimpleName();

    /**
     * Static fields, most of which onCreate resets to their defaults at each launch, so those
     * values are not carried over from an earlier launch in the same process.
     */
    public static long pendingTimeA = 0;
    public static long pendingTimeB = 0;
    public static String pendingToken = null;
    public static boolean pendingFlagA = false;
    public static boolean pendingFlagB = false;
    public static boolean pendingFlagC = false;
    public static long pendingTimeC = 0;
    public static String pendingText = null;
    public static String pendingPath = null;
    public static String pendingCompany = null;
    public static String pendingFlagText = null;

    /* List of photos and videos sent to the app */
    public static ArrayList<Uri> photoUris = null;
    /**
     * Both lists are created only when the first copy succeeds, so null means nothing was copied.
     * Each entry is a file Uri inside the app's uploads folder, not the Uri the sender passed.
     */
    public static ArrayList<Uri> videoUris = null;

    /**
     * The target class comes from the branding that onCreate records from the component that
     * launched it, so this starts the same loading entry that was last used.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, BrandingSchema.getBrandingTypeAppIcon().getLoadingActivity());
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the activity is not the root of its task and was started as a launcher MAIN intent,
        // the app already has a running task; finishing here stops a second launch from rerunning
        // the session reset and login below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        String logTag = this.logTag; Logger.log(logTag, "Starting LoadingActivity");

        // The component's class name identifies which launcher entry was used; it is stored so
        // createIntent later resolves the same one.
        ComponentName componentName = getIntent().getComponent();
        if (componentName != null)
            BrandingSchema.setBrandingTypeAppIcon(componentName.getClassName());

        Display display = getWindowManager().getDefaultDisplay();
        // Stored as width followed by height, so a 1080 by 2340 display gives "1080x2340".
        AppState.screenSize = display.getWidth() + "x" + display.getHeight();

        pendingTimeA = 0;
        pendingTimeB = 0;
        pendingToken = null;
        pendingFlagA = false;
        pendingFlagB = false;
        pendingFlagC = false;
        pendingText = null;
        pendingPath = null;
        pendingCompany = null;
        // Stays null unless a deep link or notification extras supply one; the screen choice, the
        // deep-link jump and the final login all branch on it.
        ActionPath actionPath = null;

        if (getIntent() != null) {
            String action = getIntent().getAction();
            String type = getIntent().getType();
            // A single share arrives as ACTION_SEND with one EXTRA_STREAM Uri, and the MIME type
            // picks the branch, so "image/jpeg" takes the photo path. Only a non-null copy is
            // recorded, so a failed or rejected copy leaves the lists unchanged.
            if (Intent.ACTION_SEND.equals(action)) {
                // Handle single image or video being sent
                if (type.startsWith("image/")) {
                    Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        Logger.log(logTag, "External photo: " + imageUri.toString());
                        Uri del = copyMediaToAppStorage(false, imageUri);
                        if (del != null) {
                            if (photoUris == null)
                                photoUris = new ArrayList<>();
                            photoUris.add(del);
                        }
                    }
                } else if (type.startsWith("video/")) {
                    Uri videoUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    if (videoUri != null) {
                        Logger.log(logTag, "External video: " + videoUri.toString());
                        Uri del = copyMediaToAppStorage(true, videoUri);
                        if (del != null) {
                            if (videoUris == null)
                                videoUris = new ArrayList<>();
                            videoUris.add(del);
                        }
                    }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // Handle multiple images or videos being sent
                if (type.startsWith("image/")) {
                    // Each Uri in the list is copied independently and failures are skipped, so
                    // sending five images where one fails leaves four entries.
                    ArrayList<Uri> imagesUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    for (Uri imageUri : imagesUris) {
                        Logger.log(logTag, "External media(s): " + imageUri.toString());
                        Uri del = copyMediaToAppStorage(false, imageUri);
                        if (del != null) {
                            if (photoUris == null)
                                photoUris = new ArrayList<>();
                            photoUris.add(del);
                        }
                    }
                } else if (type.startsWith("video/")) {
                    ArrayList<Uri> videosUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    for (Uri videoUri : videosUris) {
                        Logger.log(logTag, "External video(s): " + videoUri.toString());
                        Uri del = copyMediaToAppStorage(true, videoUri);
                        if (del != null) {
                            if (videoUris == null)
                                videoUris = new ArrayList<>();
                            videoUris.add(del);
                        }
                    }
                }
            } else if (getIntent().getData() != null) {
                // Only the Uri's path is parsed into the ActionPath; the SSO branches read their
                // query parameters from the full Uri.
                Uri uri = getIntent().getData();
                actionPath = new ActionPath(uri.getPath());

                // SSO success
                if (actionPath.getType() == ActionPathType.SSO_SUCCESS) {
                    String ssoToken = uri.getQueryParameter("ssoToken");
                    Logger.log(logTag, "SSO success, received token");

                    // Mixpanel
                    AppController.getInstance().trackEvent("Expert: SSO - Success");

                    // Not logged in: the token is kept in AppState and registration is submitted
                    // with no extra arguments. Logged in: the token is paired with the stored
                    // username for an automatic login.
                    if (!AppState.loggedIn) {
                        AppState.ssoToken = ssoToken;
                        submitRegistration(null, null);
                    } else {
                        LoginParams btuParams = new LoginParams();
                        btuParams.activity = LoadingActivity.this;
                        btuParams.username = AppState.username;
                        btuParams.ssoToken = ssoToken;
                        btuParams.autoLogin = true;
                        btuParams.rememberMe = true;
                        btuParams.fromSso = true;
                        loginOrShowPreLogin(btuParams);
                    }

                } else if (actionPath.getType() == ActionPathType.SSO_ERROR) {
                    // An empty or missing error falls back to the generic error text inside the
                    // same template and is tracked as "unknown".
                    String error = uri.getQueryParameter("ssoError");
                    Logger.log(logTag, "SSO success, received error = $ssoError");
                    if (error != null && !error.isEmpty()) {
                        // Mixpanel
                        AppController.getInstance().trackEvent("Expert: SSO - Failed", Collections.singletonMap("error", error));

                        Toast.makeText(LoadingActivity.this, getString(R.string.single_sign_on_error_template, error), Toast.LENGTH_LONG).show();
                    } else {
                        AppController.getInstance().trackEvent("Expert: SSO - Failed", Collections.singletonMap("error", "unknown"));
                        Toast.makeText(LoadingActivity.this, getString(R.string.single_sign_on_error_template, getString(R.string.error_something_went_wrong)), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any other link type is tracked as an email tap, recording the full Uri and
                    // the event name mapped from the path type.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("content", uri.toString());
                    map.put("notificationType", actionPath.getType().getMixpanelEvent());
                    AppController.getInstance().trackEvent("Expert: Email Tapped", map);
                }

            } else if (getIntent().getExtras() != null) {
                // Notification taps carry their data as extras: "action" becomes the ActionPath,
                // and "pushContent" or "LOCAL_NOTIFICATION" marks a remote or a local notification
                // for analytics.
                Bundle extrasBundle = getIntent().getExtras();
                String notificationCategory = extrasBundle.getString("Notification Category");
                if (extrasBundle.containsKey("action"))
                    actionPath = new ActionPath(extrasBundle.getString("action"));
                if (extrasBundle.containsKey("pushContent")) {
                    // Opening from a push resets the messaging service's notification counter to
                    // zero.
                    GfFirebaseMessagingService.notificationCount = 0;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("content", extrasBundle.getString("pushContent"));
                    // Without a category the type becomes "ERROR_LoadingActivity", built from
                    // logTag.
                    map.put("notificationType", notificationCategory != null ? notificationCategory : "ERROR_" + logTag);
                    if (actionPath != null && actionPath.getCompany() != null) {
                        map.put("companyId", actionPath.getCompany());
                    }
                    // Mixpanel
                    AppController.getInstance().trackEvent("Expert: Push Notification Tapped", map);
                }
                if (extrasBundle.containsKey("LOCAL_NOTIFICATION")) {
                    HashMap<String, Object> map = StringFormatter.createMap("notificationType", "local");
                    map.put("platform", extrasBundle.getString("LOCAL_NOTIFICATION"));
                    if (actionPath != null && actionPath.getCompany() != null) {
                        map.put("companyId", actionPath.getCompany());
                    }
                    // Mixpanel
                    AppController.getInstance().trackEvent("Expert: Push Notification Tapped", map);
                }
            }
        }

        // The parsed path is handed to AppHelper before any screen or login step below runs.
        if (actionPath != null)
            AppHelper.handleActionPath(actionPath);

        // Java groups this as (path present and SSO success) or resources missing. In either case
        // the plain loading layout is shown; otherwise a splash screen object is built.
        if (actionPath != null && (actionPath.getType() == ActionPathType.SSO_SUCCESS) || getResources() == null) {
            setContentView(R.layout.activity_loading);
        } else {
            SplashScreenCompat splashCompat;
            // API level 31 and newer get the subclass for the platform splash screen, while older
            // versions use the compat implementation.
            if (Build.VERSION.SDK_INT >= 31) {
                splashCompat = new SplashScreenApi31(this);
            } else {
                splashCompat = new SplashScreenCompat(this);
            }
            splashCompat.init();
            splashCompat.setExitListener(new ActionCallback(1, this));
        }

        // A notification deep link with a parsed path goes straight to MainActivity, and the
        // automatic login below is skipped. The combined flags clear the existing task, so
        // MainActivity starts as its only activity.
        if ((actionPath != null) && getIntent().getBooleanExtra("NOTIFICATION_DEEPLINK", false)) {
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Logger.log(getTag(), "loadingActivity()");
            // SSO success already started login or registration above, so this branch runs for
            // every other case.
            if (actionPath == null || actionPath.getType() != ActionPathType.SSO_SUCCESS) {

                // Clear session info before trying to login
                GlobalData.getInstance(this).clearSessionData();

                Logger.log(getTag(), "in getBaseData()");
                // Credentials come from the values stored under "SP_MAIN_USERNAME" and
                // "SP_MAIN_TOKEN", read through Logger.getString.
                LoginParams btuParams = new LoginParams();
                btuParams.activity = LoadingActivity.this;
                btuParams.username = Logger.getString(LoadingActivity.this, "SP_MAIN_USERNAME");
                btuParams.token = Logger.getString(LoadingActivity.this, "SP_MAIN_TOKEN");
                btuParams.autoLogin = true;
                btuParams.rememberMe = true;
                btuParams.fromSso = true;
                loginOrShowPreLogin(btuParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Makes a copy of the image in the application media directory
     *
     * @param isVideo - whether the URI passed is an image or video
     * @param inputUri - the media to copy
     * @return an Uri that points to the copied file, or null if the copy failed
     */

    public final Uri copyMediaToAppStorage(boolean isVideo, Uri inputUri) {
        // Any exception, including one from the storage helpers, is caught and logged, so callers
        // only ever receive a Uri or null.
        try {
            // Files already inside the app's own data directory are refused, and the method
            // returns null.
            if (isAppPrivateFile(inputUri)) {
                Logger.log(logTag, "Ignoring media from application data directory");
                return null;
            }
            File mediaFolder = MediaUtils.getStorageDir(this, StorageType.UPLOADS);
            // The uploads folder is created on demand. A failure to create it is only logged, and
            // the copy below then decides the result.
            if (!AppHelper.checkFileExists(mediaFolder)) {
                boolean created = AppHelper.createDirectory(mediaFolder);
                Logger.log(logTag, "Created folder " + mediaFolder.getAbsolutePath() + " : " + created);
            }
            String fileName;
            // Videos always get a ".mp4" name whatever the source format, while images get the
            // extension of the detected FileType.
            if (isVideo) {
                fileName = MediaUtils.timestampName() + ".mp4";
            } else {
                FileType fileType = MediaUtils.getFileType(this, inputUri);
                fileName = MediaUtils.timestampName() + "." + fileType.getExtension();
            }
            File file = new File(mediaFolder, fileName);
            final boolean copied = MediaUtils.copyUriToFile(this, inputUri, file, null);
            Logger.log(logTag, "Copied media to " + file.getPath() + " - " + copied);
            // When the copy helper reports false, this returns null instead of a Uri to the target
            // file.
            if (!copied)
                return null;
            // The returned Uri uses the file scheme and points into the app's uploads folder, not
            // at the sender's content.
            return Uri.fromFile(file);
        } catch (Exception e) {
            Logger.log(logTag, "Failed to copy media " + inputUri + " : " + e);
        }
        return null;
    }

    /**
     * Only file Uris, or Uris with no scheme, can match. Content and other schemes return false,
     * as does a missing path.
     */
    private boolean isAppPrivateFile(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equalsIgnoreCase(scheme))
            return false;
        if (uri.getPath() == null)
            return false;
        // Canonical paths resolve ".." segments and symbolic links before comparing, so a path
        // that climbs into the data directory through ".." is still caught. The separator is
        // appended so that a sibling with a longer name does not match: with a data directory of
        // /data/x, /data/x/files/a.jpg matches but /data/xy/a.jpg does not.
        String path = new File(uri.getPath()).getCanonicalPath();
        String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }
}
