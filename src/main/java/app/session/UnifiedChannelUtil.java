/*
 * Keeps the app-wide company selection in static fields and fetches company data through GraphQL
 * requests. Each fetch builds a request, serializes it with Gson and sends it through ApiRequest,
 * with a handler that unpacks the reply for the caller's callback. onUserCompanyLoaded and
 * updateCompanySelection decide which company is selected. saveSelectedCompany writes that choice
 * to the static field, to GlobalData and to stored preferences. The instance also offers Android
 * helpers that use its context: package and instant-app queries, the connectivity service, a
 * no-network dialog, and raw resource streams opened by open and closed by close.
 */
package app.session;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Process;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.CompanyFilter;
import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.domain.graphql.UnifiedChannelRequest;
import com.lornera.greenfly.domain.graphql.UserCompanyRequest;
import com.lornera.greenfly.model.GenericCallback;
import com.lornera.greenfly.model.UnifiedChannelCallback;
import com.lornera.greenfly.model.UserCompany;
import com.lornera.greenfly.model.UserCompanyCallback;
import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.view.activity.LoadingActivity;

import analytics.AppController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;
import app.callback.ApiRequest;
import app.callback.ButtonClickListener;
import app.callback.ApiEndpoint;
import app.dialogs.SocialProfileQueryCallback;
import app.progress.ProgressBinding;
import app.ui.ftue.InstagramHandleFtueView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared holder for company selection state, plus resource stream opener hooks.
 */
public final class UnifiedChannelUtil {

    /**
     * Set only by getInstance; neither constructor registers itself here.
     */
    public static UnifiedChannelUtil instance;
    public static Company selectedCompany;
    public static UserCompany userCompany;
    /**
     * onUserCompanyLoaded selects a company only while this is false. updateCompanySelection
     * clears it for managers, and sets it again when it sees a non-manager while it is false.
     */
    public static boolean autoSelectPending = true;
    /** The selected company is used by a single user, so its galleries are not narrowed to the current user. */
    public static boolean singleUserMode;

    public final int loaderType;
    public Context context;

    public UnifiedChannelUtil() {
        loaderType = 0;
    }

    public UnifiedChannelUtil(Context context, int loaderType) {
        this.loaderType = loaderType;
        this.context = context;
    }

    public static boolean shouldPromptCompanySwitch() {
        if (userCompany != null && userCompany.getHasNewActivityCount() != null) {
            int totalNewActivities = userCompany.getHasNewActivityCount().getTotal();

            // A new-activity total above one always prompts. A total of exactly one prompts only
            // if that single item belongs to a company other than the selected one. Example: total
            // 1 with item id "7" and selected id "3" gives true, equal ids give false, and total 0
            // gives false.
            if (totalNewActivities > 1) {
                return true;
            } else if (totalNewActivities == 1) {
                Company selected = selectedCompany;
                // Every link in the chain is null-checked before use, so a missing selection, list
                // or id yields false instead of an exception.
                if (selected != null && selected.getId() != null && userCompany.getHasNewActivityCount().getItems() != null && userCompany.getHasNewActivityCount().getItems().size() == 1 && (userCompany.getHasNewActivityCount().getItems().get(0)).getId() != null && !(userCompany.getHasNewActivityCount().getItems().get(0)).getId().equals(selectedCompany.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A user who may neither ask for shares nor request content in any company only uploads to the
     * library.
     */
    public static boolean isLibraryOnly() {
        if (userCompany == null) {
            return false;
        }
        // A missing count is treated as zero.
        boolean noShareRequests = userCompany.getShareRequestCount() == null || userCompany.getShareRequestCount().getTotal() == 0;
        boolean noContentRequests = userCompany.getContentRequestCount() == null || userCompany.getContentRequestCount().getTotal() == 0;
        return noShareRequests && noContentRequests;
    }

    public static UnifiedChannelUtil getInstance(Context context) {
        // Creates the shared instance lazily. Later calls replace its context with the one passed,
        // so the instance holds whichever context was given last.
        if (instance == null) {
            Logger.log("E", "Creating a new UnifiedChannelUtil");
            UnifiedChannelUtil created = new UnifiedChannelUtil();
            created.context = context;
            instance = created;
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * The first-run prompt for an Instagram handle: the signed-in user's social profiles are
     * fetched and the prompt (the callback's target) is told whether one of them is on Instagram.
     */
    public void checkInstagramHandle(String handle, ProgressBinding callback) {
        // callback.target must be an InstagramHandleFtueView or the cast throws. The query is sent
        // with this instance's context.
        new SocialProfileQueryCallback((InstagramHandleFtueView) callback.target).get(context, null);
    }

    public Class getDataClass() {
        return InputStream.class;
    }

    /**
     * Takes flags first and the package name second, the reverse of
     * PackageManager.getApplicationInfo. A missing package throws NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo(int i, String resourceName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(resourceName, i);
    }

    public void fetchCompanies(String companyName, int page, UnifiedChannelCallback callback) {
        // Without a context the call only logs, and the callback is never invoked.
        if (this.context == null) {
            Logger.log("E", "Error context is null, cannot get companies");
            return;
        }

        // The current selection's id goes into the request when there is one, and null otherwise.
        String selectedId = selectedCompany != null ? selectedCompany.getId() : null;
        GqlRequest request = new UnifiedChannelRequest(this.context, ApiEndpoint.UNIFIED_CHANNEL, selectedId);

        CompanyFilter filter = new CompanyFilter();
        filter.setPage(page);
        // Each page holds up to 100 companies; the page number is whatever the caller passes.
        filter.setPageSize(100);

        // A null name sends no name filter.
        if (companyName != null) {
            filter.setName(companyName);
        }
        request.addVariable("filter", filter);

        ApiRequest apiRequest = new ApiRequest(this.context);
        String json = new Gson().toJson(request);
        apiRequest.setRequestJson2(json);
        apiRequest.callEndpoint(ApiEndpoint.UNIFIED_CHANNEL, null, new UnifiedChannelResponseHandler(callback));
    }

    public void fetchCompany(String companyId, GenericCallback callback) {
        Context ctx = this.context;
        if (ctx == null) {
            Logger.log("E", "Error context is null, cannot get companies");
            return;
        }

        // Only the company id is sent, and the reply reaches callback through
        // CompanyResponseHandler.
        GqlRequest request = new GqlRequest(ctx, ApiEndpoint.COMPANY);
        request.addVariable("companyId", companyId);
        ApiRequest apiRequest = new ApiRequest(this.context);
        String json = new Gson().toJson(request);
        apiRequest.setRequestJson2(json);
        apiRequest.callEndpoint(ApiEndpoint.COMPANY, null, new CompanyResponseHandler(callback));
    }

    /**
     * Uses the same argument order as getApplicationInfo above.
     */
    public PackageInfo getPackageInfo(int i, String resourceName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(resourceName, i);
    }

    public Object get() {
        // Looks up the connectivity service from the current context; callers must cast the
        // result.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void fetchUserCompany(UserCompanyCallback callback, View view) {
        if (this.context == null) {
            Logger.log("E", "Error context is null, cannot get companies");
            return;
        }

        String selectedCompanyId = GlobalData.getInstance(this.context).getCompanyId();
        String currentCompanyId = selectedCompanyId;
        // A pending LoadingActivity.pendingFlagText overrides the stored company id. It is not
        // cleared here; onUserCompanyLoaded clears it once the matching company is selected.
        String deepLinkCompanyId = LoadingActivity.pendingFlagText;
        if (deepLinkCompanyId != null) {
            currentCompanyId = deepLinkCompanyId;
        }

        if (currentCompanyId == null) {
            // When neither id is set, "0" is sent.
            currentCompanyId = "0";
        }

        UserCompanyRequest request = new UserCompanyRequest(this.context, ApiEndpoint.USER_COMPANY);
        request.setCompanyId(currentCompanyId);
        ApiRequest apiRequest = new ApiRequest(this.context);
        String json = new Gson().toJson(request);
        apiRequest.setRequestJson2(json);

        apiRequest.callEndpoint(ApiEndpoint.USER_COMPANY, view, new ResponseHandler(0, callback));
    }

    public Object open(int i, Resources.Theme theme, Resources resources) {
        // The theme is not applied, and the caller must close the stream, for example through
        // close.
        return resources.openRawResource(i);
    }

    public void onUserCompanyLoaded(UserCompany userCompany) {
        // A user who can manage any company clears autoSelectPending, which lets the selection
        // below go ahead.
        if (userCompany.canManageAnyCompany()) {
            autoSelectPending = false;
        }

        Company selected = userCompany.getCompany();
        Company firstCompany = userCompany.firstCompany();

        // Nothing happens while autoSelectPending is still true, or when there is neither a
        // current company nor a first company.
        if (!autoSelectPending && (selected != null || firstCompany != null)) {
            if (selected != null) {
                String deepLinkCompanyId = LoadingActivity.pendingFlagText;
                // The deep-link id is cleared only when it matches the company the server
                // returned, so a mismatched id stays pending for the next fetchUserCompany.
                if (deepLinkCompanyId != null && deepLinkCompanyId.equals(selected.getId())) {
                    Logger.log("E", "Setting deeplink company id " + LoadingActivity.pendingFlagText);
                    LoadingActivity.pendingFlagText = null;
                }
                saveSelectedCompany(selected);
            }

            // The static selection can be null here only when selected was null, and then the
            // outer test guarantees firstCompany is non-null, so the log line cannot dereference
            // null. A selection left from an earlier call is kept, not replaced by the first
            // company.
            if (selectedCompany == null) {
                Logger.log("E", "Selecting first company: " + firstCompany.getId() + ", " + firstCompany.getName());
                saveSelectedCompany(firstCompany);
            }
        }
    }

    public boolean isCallerInstantApp() {
        int callingUid = Binder.getCallingUid();
        int myUid = Process.myUid();
        Context ctx = this.context;

        // A call from this same process asks about this app itself. Otherwise the caller's uid is
        // mapped to a package name, and an unknown uid yields false.
        if (callingUid == myUid) {
            return ctx.getPackageManager().isInstantApp();
        }

        String packageName = ctx.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (packageName != null) {
            return ctx.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }

    public void showNoNetworkDialog() {
        // context must be an Activity, and a finishing activity gets no dialog.
        Activity activity = (Activity) this.context;
        if (activity.isFinishing()) {
            return;
        }
        Context ctx = this.context;
        // Locking ApiRequest.class makes dismissing and replacing the shared static loadingDialog
        // one step, so any earlier dialog is closed before the new one is stored and shown.
        synchronized (ApiRequest.class) {
            AppController.getInstance().trackEvent("Expert: No Network");
            Dialog dialog = ApiRequest.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            Dialog newDialog = new Dialog(ctx, android.R.style.Theme_Dialog);
            ApiRequest.loadingDialog = newDialog;
            newDialog.setContentView(R.layout.dialog_no_network_layout);
            ApiRequest.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View dismissButton = ApiRequest.loadingDialog.findViewById(R.id.textview_dialog_no_network_ok_button);
            dismissButton.setOnClickListener(new ButtonClickListener(0));
            ApiRequest.loadingDialog.show();
        }
    }

    public void saveSelectedCompany(Company company) {
        selectedCompany = company;
        GlobalData data = GlobalData.getInstance(this.context);
        // A null company clears the id in the static field, in GlobalData and in the stored
        // SP_COMPANY_ID string alike.
        String companyId = company != null ? company.getId() : null;
        data.companyId = companyId;
        Logger.putString(data.context, "SP_COMPANY_ID", companyId);
    }

    public void updateCompanySelection(UserCompany userCompany) {
        boolean canManage = userCompany.canManageAnyCompany();
        Company companyToSelect = userCompany.getCompany();
        Company firstCompany = userCompany.firstCompany();

        // Activity counts are applied before any change to the selection, whichever branch
        // follows.
        if (userCompany.getActivityCount() != null) {
            ActivityCount activityCount = userCompany.getActivityCount();
            ActivityCountUtil activityCountUtil = ActivityCountUtil.getInstance(context);
            activityCountUtil.applyActivityCount(activityCount);
        }

        // There are four cases. Pending with a manager: clears pending, selects the returned
        // company or else the first one, and broadcasts. Not pending with a non-manager: sets
        // pending, clears the selection and broadcasts. The other two combinations change nothing.
        if (autoSelectPending || !canManage) {
            if (!autoSelectPending && !canManage) {
                autoSelectPending = true;
                saveSelectedCompany(null);
                Intent intent = new Intent("BROADCAST_COMPANIES_CHANGED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (canManage) {
                autoSelectPending = false;
                if (companyToSelect != null) {
                    saveSelectedCompany(companyToSelect);
                } else {
                    saveSelectedCompany(firstCompany);
                }
                Intent intent = new Intent("BROADCAST_COMPANIES_CHANGED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * data must be a stream opened by open, or the cast throws.
     */
    public void close(Object data) throws IOException {
        ((InputStream) data).close();
    }
}
