/*
 * Handles the result of a login request. On success it fills in a missing token and stores the
 * login data, token, contact id, username, session id and register date. It resets the GraphQL
 * session and updates Mixpanel identity and super properties. It then reports the device type,
 * schedules the upload job, tracks a session start, and routes by account status. On failure,
 * error code 7 signs out to the pre-login screen and code 10 shows the server's alert. Any other
 * error shows an error dialog or signs out, depending on loginState.showErrorDialog.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.LocaleList;
import android.util.Log;
import android.widget.Toast;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.LoginParserBean;
import com.lornera.greenfly.model.BrandingSchema;
import com.lornera.greenfly.model.ErrorAlert;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.view.activity.ChangePasswordActivity;
import com.lornera.greenfly.view.activity.MyApplication;
import com.lornera.greenfly.view.activity.PendingApprovalActivity;
import com.lornera.greenfly.view.activity.PreLoginActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import analytics.AppController;
import analytics.MixpanelClient;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.callback.ElementCallback;
import dialogs.CancelClickListener;
import app.data.parse.HttpRequestUtil;
import app.session.UnifiedChannelUtil;
import app.session.GlobalData;
import app.session.ResponseHandler;
import core.common.tools.logging.Logger;

public final class LoginResultCallback extends ElementCallback {
    public final ReskinBaseActivity loginActivity;
    /**
     * Supplies the fallback token, the username, the activity used for preferences and intents,
     * the login source, and the flags that decide which statuses and errors are acted on.
     */
    public final LoginParams loginState;
    public LoginResultCallback(ReskinBaseActivity loginActivity, LoginParams loginState) {
        this.loginActivity = loginActivity;
        this.loginState = loginState;
    }

    @Override
    public void pass(ElementParserBean baseBean) {
        LoginParserBean loginParserBean = (LoginParserBean) baseBean;
        Logger.debug(loginActivity.getTag(), "logged in successfully");
        // A null or blank token, such as "  ", which trims to length 0, is replaced by the token
        // from loginState before the bean is stored.
        if(loginParserBean.getToken()==null || loginParserBean.getToken().trim().length() == 0){
            loginParserBean.setToken(loginState.token);
        }

        GlobalData globalData = GlobalData.getInstance(loginActivity);
        globalData.loginData = loginParserBean;
        // The bean is kept in memory on GlobalData and also saved under SP_LOGINDATA.
        globalData.saveObject(loginParserBean, "SP_LOGINDATA");

        BrandingSchema.setBrandingType(loginParserBean.getBrandSchemaKey());

        String token = loginParserBean.getToken();
        // SP_MAIN_TOKEN is overwritten only by a non-empty token. If both the response and
        // loginState gave none, the stored value is left unchanged.
        if (token != null && !token.equals("")) {
            Log.d(loginActivity.getTag(), "New token received");
            Logger.putString(loginState.activity, "SP_MAIN_TOKEN", token);
        }

        GlobalData contactData = GlobalData.getInstance(loginActivity);
        // The chained assignment sets contactId on GlobalData and in a local, and that local is
        // saved as an int preference. putInt takes the value before the key, unlike putString.
        int storedContactId = contactData.contactId = loginParserBean.getContent().getCONTACT_ID();
        Logger.putInt(contactData.context, storedContactId, "SP_MAIN_CONTACT_ID");
        Logger.putString(loginState.activity, "SP_MAIN_USERNAME", loginState.username);
        Logger.putString(loginState.activity, "SP_MAIN_SESSION_ID", loginParserBean.getContent().getJSESSIONID());
        Logger.putString(loginState.activity, "SP_MAIN_REGISTER_DATE", loginParserBean.getContent().getREGISTER_DATES());
        // The shared HTTP helper gets the same JSESSIONID that was just saved to preferences.
        HttpRequestUtil.INSTANCE.setSessionId(loginParserBean.getContent().getJSESSIONID());
        // The GraphQL client is built again, now with the saved username and token.
        app.graphql.ConversationRepository.INSTANCE.resetSession(loginActivity);

        //MIXPANEL User ID
        int contactId = loginParserBean.getContent().getCONTACT_ID();
        AppController identifyController = AppController.getInstance();
        // Each Mixpanel step is guarded by a null check on the client and wrapped in its own try.
        // A failure in identify does not stop the clear or register steps below.
        if ((MixpanelClient) identifyController.primary != null) {
            try {
                Logger.debug("b", "Mixpanel identify user " + contactId);
                ((MixpanelClient) identifyController.primary).identify("" + contactId, true);
                MixpanelClient.People people = ((MixpanelClient) identifyController.primary).getPeople();
                String distinctId = "" + contactId;
                MixpanelClient peopleOwner = people.owner;
                // The People identify call is made only when tracking is not opted out and the id
                // matches the distinct id just set by identify; for contact 1234 both are "1234".
                if (!peopleOwner.hasOptedOutTracking()) {
                    Logger.warn("MixpanelAPI.API",
                            "People.identify() is deprecated and calling it is no longer necessary, please use MixpanelAPI.identify() and set 'usePeople' to true instead");
                    if (distinctId == null) {
                        Logger.error("MixpanelAPI.API", "Can't identify with null distinct_id.");
                    } else if (!distinctId.equals(peopleOwner.getDistinctId())) {
                        Logger.warn("MixpanelAPI.API",
                                "Identifying with a distinct_id different from the one being set by MixpanelAPI.identify() is not supported.");
                    } else {
                        people.identify(distinctId);
                    }
                }
                ((MixpanelClient) identifyController.primary).getPeople().set("Contact Id", "" + contactId);
                ((MixpanelClient) identifyController.primary).getPeople().set("Last Seen in App", HttpRequestUtil.INSTANCE.getIso8601Date());
                // Besides contact id and an ISO 8601 last-seen date, the preferred languages are
                // sent as the default LocaleList's comma-separated language tags, for example
                // "en-US,fr-FR".
                MixpanelClient.People languagePeople = ((MixpanelClient) identifyController.primary).getPeople();
                Context appContext = MyApplication.appContext;
                languagePeople.set("PreferredLanguages", LocaleList.getDefault().toLanguageTags());
            } catch (Exception exception) {
                Logger.debug("b", "Error setting mixpanel super properties");
                Logger.error("b", exception);
            }
        }

        // getBrandSchemaKey() is dereferenced without a check here, so the response must carry a
        // brand schema key.
        Map<String, String> mixPanelSuper = new HashMap<String, String>();
        mixPanelSuper.put("expertId", "" + loginParserBean.getContent().getCONTACT_ID());
        mixPanelSuper.put("registerDate", "" + loginParserBean.getContent().getREGISTER_DATES());
        mixPanelSuper.put("theme", loginParserBean.getBrandSchemaKey().getPrettyName());

        // All super properties are cleared before the new set is registered, so none from an
        // earlier login remain alongside the new ones.
        AppController clearController = AppController.getInstance();
        if ((MixpanelClient) clearController.primary != null) {
            try {
                Logger.debug("b", "Mixpanel clear super properties");
                ((MixpanelClient) clearController.primary).clearSuperProperties();
            } catch (Exception exception) {
                Logger.debug("b", "Error clearing mixpanel super properties");
                Logger.error("b", exception);
            }
        }
        AppController registerController = AppController.getInstance();
        if ((MixpanelClient) registerController.primary != null) {
            try {
                // The map becomes a JSON object with expertId, registerDate and theme as string
                // values.
                JSONObject superProperties = new JSONObject(mixPanelSuper);
                Logger.debug("b", "Mixpanel registering super properties - " + superProperties.toString());
                ((MixpanelClient) registerController.primary).registerSuperProperties(superProperties);
            } catch (Exception exception) {
                Logger.debug("b", "Error setting mixpanel super properties");
                Logger.error("b", exception);
            }
        }

        Logger.debug(loginActivity.getTag(), "updating device type to android");
        ApiRequest request = new ApiRequest(loginActivity);
        // putRequestData takes the value first and the key second. The response goes to
        // ResponseHandler kind 11.
        request.putRequestData(loginActivity.getCurrentAccountId(), "contactId");
        request.putRequestData("ANDROID", "deviceToken");

        request.callEndpoint(ApiEndpoint.DEVICE_TYPE, null, new ResponseHandler(11, loginActivity));

        UploadService.scheduleJob(loginState.activity, null);

        Map<String, String> startSessionParams;
        // Registration wins. Otherwise a non-empty source means a user login and an empty source
        // means an auto login. source must not be null, since equals is called on it.
        if(loginState.isRegistration) {
            startSessionParams = Collections.singletonMap("location", "registration");
        } else {
            if (!loginState.source.equals("")) {
                startSessionParams = Collections.singletonMap("location", "userLogin");
            } else {
                startSessionParams = Collections.singletonMap("location", "autoLogin");
            }
        }
        AppController.getInstance().trackEvent("Expert: Session Start", startSessionParams);

        int expertStatus = loginParserBean.getContent().getSTATUS();

        // Status 1 is verified, 0 pending and 4 rejected. Each one acts only if its doStatus flag
        // is set, and any other status does no navigation.
        switch (expertStatus) {
            case 1:
                Logger.debug(loginActivity.getTag(), "login status 1: verified, doStatus1: " + loginState.doStatus1);
                if (loginState.doStatus1) {
                    AppController.getInstance().trackEvent("Expert: Session Active");

                    // Result 4567 is set before branching. A first login is forced into a password
                    // change with request code 4568. Otherwise the user's company is fetched, with
                    // an AppController callback of kind 25.
                    loginActivity.setResult(4567);
                    if (loginParserBean.getContent().isIS_FIRST()) {
                        Intent cpIntent = new Intent(loginState.activity, ChangePasswordActivity.class);
                        cpIntent.putExtra("FORCE_PASSWORD_CHANGE", true);
                        loginActivity.startActivityForResult(cpIntent, 4568);
                    } else {
                        ReskinBaseActivity stateActivity = loginState.activity;
                        UnifiedChannelUtil companyRepository;
                        (companyRepository = UnifiedChannelUtil.getInstance(loginActivity)).fetchUserCompany(new AppController(loginActivity, companyRepository, stateActivity, 25, false), null);
                    }
                }
                break;
            case 0:
                Logger.debug(loginActivity.getTag(), "login status 0: pending, doStatus0: " + loginState.doStatus0);
                if (loginState.doStatus0) {
                    Intent intent = new Intent(loginState.activity, PendingApprovalActivity.class);
                    // NEW_TASK with CLEAR_TASK makes the pending screen the root of a fresh task,
                    // and finish() then closes this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("status", 0);
                    intent.putExtra("check_status", false);
                    loginActivity.startActivity(intent);
                    loginActivity.finish();
                }
                break;
            case 4:
                Logger.debug(loginActivity.getTag(), "login status 4: rejected, doStatus4: " + loginState.doStatus4);
                if (loginState.doStatus4) {
                    Intent intent = new Intent(loginState.activity, PendingApprovalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Rejected status 4 is passed on to the pending screen as status 2, while
                    // pending uses status 0.
                    intent.putExtra("status", 2);
                    intent.putExtra("check_status", false);
                    loginActivity.startActivity(intent);
                    loginActivity.finish();
                }
                break;
        }

    }

    @Override
    public void fail(ElementParserBean baseBean) {
        // The bean may be null, so every branch checks it before use.
        LoginParserBean loginParserBean = (LoginParserBean) baseBean;
        // Error 7 clears the saved password and token, logs out, and opens the pre-login screen
        // with extra HttpURLConnection set to 401.
        if (loginParserBean != null && loginParserBean.getErrorCode() == 7) {
            Logger.putString(loginState.activity, "SP_MAIN_PASSWORD", "");
            Logger.putString(loginState.activity, "SP_MAIN_TOKEN", "");
            GlobalData.getInstance(loginActivity).logout();
            Intent intent = new Intent(loginState.activity, PreLoginActivity.class);
            intent.putExtra("HttpURLConnection", 401);
            loginActivity.startActivity(intent);
            loginActivity.finish();
        } else if (loginParserBean != null && loginParserBean.getErrorCode() == 10) {
            ErrorAlert errorAlert = loginParserBean.getErrorAlert();
            AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity, R.style.AppAlertDialog);
            // This path needs the bean to carry an error alert with an action, since its label is
            // read without checks.
            builder.setTitle(errorAlert.getHeading()).setMessage(errorAlert.getMessage())
                    .setNegativeButton(errorAlert.getAction().getLabel(), new ErrorActionClickListener(loginActivity, errorAlert))
                    .setPositiveButton(R.string.login_error_dismiss, new CancelClickListener(6));
            builder.create().show();
        } else if (loginState.showErrorDialog) {
            // When error dialogs are on, the server's message is shown if there is one, else the
            // generic login error. Saved credentials are left as they are.
            if (loginParserBean != null && loginParserBean.getErrorMessage() != null) {
                Logger.debug(loginActivity.getTag(), "error logging in: " + loginParserBean.getErrorMessage());
                loginActivity.createErrorDialog(loginParserBean.getErrorMessage()).show();
            } else {
                Logger.debug(loginActivity.getTag(), "error logging in");
                loginActivity.createErrorDialog(loginActivity.getString(R.string.error_login)).show();
            }
        } else {
            Logger.debug(loginActivity.getTag(), "some error, going back to login");
            Logger.putString(loginState.activity, "SP_MAIN_PASSWORD", "");
            Logger.putString(loginState.activity, "SP_MAIN_TOKEN", "");
            GlobalData.getInstance(loginActivity).logout();
            // A session id from the failed response is written after logout(), so it is the final
            // value in preferences and on the HTTP helper.
            if (loginParserBean != null && loginParserBean.getContent() != null && loginParserBean.getContent().getJSESSIONID() != null) {
                Logger.putString(loginState.activity, "SP_MAIN_SESSION_ID", loginParserBean.getContent().getJSESSIONID());
                HttpRequestUtil.INSTANCE.setSessionId(loginParserBean.getContent().getJSESSIONID());
            }
            if (loginParserBean != null && loginParserBean.getErrorMessage() != null){
                Toast.makeText(loginActivity, loginParserBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
            // Every path in this branch ends on the pre-login screen with this activity finished.
            Intent preLogin = new Intent(loginState.activity, PreLoginActivity.class);
            loginActivity.startActivity(preLogin);
            loginActivity.finish();
        }
    }
}
