package app.session;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.view.activity.LoadingActivity;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.model.RecentlySelected;
import com.lornera.greenfly.model.StuckMediaCallback;
import com.lornera.greenfly.model.enums.PrettyTimeDelim;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.enums.Platform;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import core.common.tools.logging.Logger;

import java.io.File;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App-wide helpers: runtime permission checks, pixel sizes, dates and counts as text, Fresco
 * requests for image URLs, the upload popup menu, common dialogs, files and folders, and the
 * small server calls that mark a gallery or company as viewed.
 */
public final class AppHelper {

    private static final String TAG = "AppHelper";

    /** Every permission the app asks for: camera and microphone for recording, and media access. */
    public static final String[] allPermissions = allPermissionNames();

    /** Weekday names of the default locale, indexed by Calendar.DAY_OF_WEEK. */
    public static final String[] dateLabels = new DateFormatSymbols().getWeekdays();

    /** An action path that arrived from a push or a link, kept until the home screen runs it. */
    public static ActionPath pendingActionPath;

    private static final Pattern SOCIAL_HANDLE = Pattern.compile("^@?[A-Za-z0-9._]{1,30}$");

    private AppHelper() {
    }

    private static String[] allPermissionNames() {
        List<String> names = new ArrayList<>();
        names.add(Manifest.permission.CAMERA);
        names.add(Manifest.permission.RECORD_AUDIO);
        names.addAll(storagePermissionNames(true));
        return names.toArray(new String[0]);
    }

    private static List<String> storagePermissionNames(boolean forWriting) {
        List<String> names = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            names.add(Manifest.permission.READ_MEDIA_IMAGES);
            names.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (forWriting && Build.VERSION.SDK_INT < 29) {
                names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return names;
    }

    private static ArrayList<String> missing(Context context, List<String> names) {
        ArrayList<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        return missing;
    }

    /**
     * The media permissions not granted yet; forWriting adds write access on versions that still
     * have it.
     */
    public static ArrayList<String> checkStoragePermissions(Context context, boolean forWriting) {
        return missing(context, storagePermissionNames(forWriting));
    }

    public static ArrayList<String> getMissingStoragePermissions(Context context, boolean forWriting) {
        return checkStoragePermissions(context, forWriting);
    }

    /** Camera and microphone permissions not granted yet. */
    public static ArrayList<String> checkCameraPermissions(Context context) {
        List<String> names = new ArrayList<>();
        names.add(Manifest.permission.CAMERA);
        names.add(Manifest.permission.RECORD_AUDIO);
        return missing(context, names);
    }

    public static ArrayList<String> checkAllPermissions(Context context) {
        List<String> names = new ArrayList<>();
        for (String name : allPermissions) {
            names.add(name);
        }
        return missing(context, names);
    }

    /**
     * Tells the user that a permission was refused and offers the app's system settings page,
     * where it can be granted.
     */
    public static void showConfirmDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permissions_needed_message)
                .setPositiveButton(R.string.permission_action_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void requestStoragePermissions(Activity activity) {
        showConfirmDialog(activity);
    }

    /** The dialog shown when no app store could be opened. */
    public static Dialog createSettingsDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.app_store_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static int dpToPx(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static DraweeController buildImageRequest(String url) {
        return Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build();
    }

    public static ImageRequest imageRequestFor(String url) {
        return ImageRequest.fromUri(url);
    }

    public static boolean checkFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createDirectory(File directory) {
        boolean created = directory.mkdirs();
        if (!created) {
            Logger.warn(TAG, "Could not create " + directory.getAbsolutePath());
        }
        return created;
    }

    /** A count as shown on stats: 950, 1.2K, 3.4M. */
    public static String formatCount(Context context, long count) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 999950) {
            return String.format(locale, "%.1fK", count / 1000.0);
        }
        return String.format(locale, "%.1fM", count / 1000000.0);
    }

    public static String formatCount(Context context, int count) {
        return formatCount(context, (long) count);
    }

    /** Opens the URL in the app the system picks for it; nothing happens for an empty URL. */
    public static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "No app opens " + url, e);
        }
    }

    /** Parses a server timestamp such as 2024-03-01T14:05:00+0000; null when it can't be read. */
    public static Date parseDate(Context context, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            Logger.error(TAG, "Could not parse the date " + text);
            return null;
        }
    }

    public static Date formatDate(Context context, String text) {
        return parseDate(context, text);
    }

    /** The date and the time in the user's formats, joined by the delimiter's text. */
    public static String formatDateWithTime(Context context, Date date, PrettyTimeDelim delimiter) {
        if (date == null) {
            return "";
        }
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date)
                + delimiter.toLocale(context)
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /** Time left until the date, such as "in 3 days". */
    public static String relativeTimeUntil(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** "Yesterday", the weekday within the last week, otherwise the short date. */
    public static String relativeDayLabel(Context context, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, yesterday)) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS).toString();
        }
        if (System.currentTimeMillis() - date.getTime() < DateUtils.WEEK_IN_MILLIS) {
            return dateLabels[day.get(Calendar.DAY_OF_WEEK)];
        }
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
        }
        return "Greenfly/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the path for the home screen, which opens what it points at: the inbox reads the
     * request, share and settings targets from LoadingActivity's pending values and opens the
     * gallery or conversation of the path itself; the gallery then opens the item (pendingCompany)
     * in the viewer, the inbox's load shows the announcement (pendingPath). Home opens on the
     * inbox tab, whichever tab it was last on, and on the messages tab for the conversation list.
     */
    public static void handleActionPath(ActionPath actionPath) {
        pendingActionPath = actionPath;
        MainActivity.currentTab = BottomTab.INBOX;
        switch (EnumSwitchMaps.$SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[actionPath.getType().ordinal()]) {
            case 1:
                LoadingActivity.pendingTimeC = actionPath.getLongValue();
                break;
            case 2:
                LoadingActivity.pendingTimeA = actionPath.getLongValue();
                break;
            case 3:
                LoadingActivity.pendingTimeA = actionPath.getLongValue(ActionPath.FIRST);
                LoadingActivity.pendingTimeB = actionPath.getLongValue(ActionPath.SECOND);
                break;
            case 4:
                LoadingActivity.pendingCompany = actionPath.getValue(ActionPath.SECOND);
                break;
            case 5:
                LoadingActivity.pendingCompany = actionPath.getValue();
                break;
            case 6:
                MainActivity.currentTab = BottomTab.MESSAGING;
                break;
            case 8:
                LoadingActivity.pendingFlagA = true;
                break;
            case 9:
                LoadingActivity.pendingFlagB = true;
                break;
            case 11:
                LoadingActivity.pendingPath = actionPath.getValue();
                break;
        }
    }

    /** Shows or hides the button, animated when it is a floating action button. */
    public static void animateVisibility(View view, boolean visible) {
        if (view instanceof FloatingActionButton) {
            if (visible) {
                ((FloatingActionButton) view).show();
            } else {
                ((FloatingActionButton) view).hide();
            }
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setFabVisible(View view, boolean visible) {
        animateVisibility(view, visible);
    }

    /**
     * The actions of an upload that is stuck or failed, under the heading: retry, delete, and
     * closing the menu.
     */
    public static void showMediaPopupMenu(Context context, View anchor, String heading, StuckMediaCallback callback) {
        showPopup(context, anchor, heading, callback, true);
    }

    /** As showMediaPopupMenu, without retry: the upload can only be deleted. */
    public static void showMediaPopupMenuForFragment(Context context, View anchor, String heading, StuckMediaCallback callback) {
        showPopup(context, anchor, heading, callback, false);
    }

    private static void showPopup(Context context, View anchor, String heading, StuckMediaCallback callback, boolean withRetry) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenu().add(0, 0, 0, heading).setEnabled(false);
        if (withRetry) {
            popup.getMenu().add(0, 1, 1, R.string.retry);
        }
        popup.getMenu().add(0, 2, 2, R.string.action_delete);
        popup.getMenu().add(0, 3, 3, R.string.cancel);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
            case 1:
                callback.upload();
                return true;
            case 2:
                callback.delete();
                return true;
            case 3:
                callback.dismiss();
                return true;
            default:
                return false;
            }
        });
        popup.show();
    }

    /** Puts the gallery first in the recently visited galleries of the selected company. */
    public static void recordGalleryVisit(Context context, String galleryId) {
        Company company = UnifiedChannelUtil.selectedCompany;
        if (company == null) {
            return;
        }
        GlobalData data = GlobalData.getInstance(context);
        RecentlySelected recents = data.getRecentlySelected();
        recents.getGalleryIds().getByKey(company.getId()).queue(galleryId);
        data.setRecentlySelected(recents);
    }

    public static void markGalleryViewed(Context context, String galleryId) {
        sendViewed(context, ApiEndpoint.MARK_GALLERY_VIEWED, galleryId);
    }

    public static void markCompanyViewed(Context context, String companyId) {
        sendViewed(context, ApiEndpoint.VIEWED_COMPANY, companyId);
    }

    private static void sendViewed(Context context, ApiEndpoint endpoint, String id) {
        GqlRequest request = new GqlRequest(context, endpoint);
        request.addVariable("id", id);
        ApiRequest apiRequest = new ApiRequest(context);
        apiRequest.setRequestJson2(new Gson().toJson(request));
        apiRequest.callEndpoint(endpoint, null, new TikTokAuthHandler(4));
    }

    /** A handle of letters, digits, dots and underscores, 30 at most, with an optional @. */
    public static boolean isValidSocialHandle(String handle, Platform platform) {
        return handle != null && SOCIAL_HANDLE.matcher(handle.trim()).matches();
    }

    /** The text with surrounding blanks removed; null stays null. */
    public static String formatText(String text) {
        return text == null ? null : text.trim();
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
