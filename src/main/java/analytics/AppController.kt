/*
 * Holds one of several unrelated jobs in a single class, chosen by the constructor: each
 * constructor sets a kind code and fills three untyped slots, and each method casts those slots to
 * the types it needs. execute reads an Activity and a Context from the slots and sends the user to
 * the main screen or the first-run video. showAddContentDialog reads a Context, a
 * BottomSheetDialog and a MediaRequested. The tracking methods read an analytics client, the
 * application and an offline event cache. A method called on an instance whose slots hold other
 * types fails with ClassCastException. The companion keeps a lazily made shared instance, names
 * screens for analytics and builds URL query strings.
 */
package analytics

import com.lornera.greenfly.R
import core.common.tools.logging.Logger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import app.data.parse.HttpRequestUtil
import app.data.parse.SharedInstances
import app.expert.ActionClickListener
import app.session.LocaleHelper
import app.session.ReportStore
import app.session.UnifiedChannelUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.ChangePasswordActivity
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.CommentActivity
import com.lornera.greenfly.view.activity.ContactUsActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.MyApplication
import com.lornera.greenfly.view.activity.MyChannelsActivity
import com.lornera.greenfly.view.activity.PrivacyPolicyActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.SettingsActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import com.lornera.greenfly.view.activity.TermsOfServiceActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import app.inbox.NotificationPrefsFragment
import org.json.JSONObject

class AppController : UserCompanyCallback {

    // Selects which of the merged roles this instance plays; the meaning of the three slots below depends on it.
    @JvmField
    var kind = 0
    /**
     * First slot; tracking and resetMixpanel cast it to MixpanelClient, and showAddContentDialog
     * casts it to Context.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot; read as Context by execute, as BottomSheetDialog by showAddContentDialog and as
     * MyApplication by trackJson.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot; read as Activity by execute, as MediaRequested by showAddContentDialog and as
     * the offline event list by trackJson, which may replace it.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Sets only kind, so all three slots stay null; trackJson and resetMixpanel do nothing on such
     * an instance because primary is null.
     */
    constructor(mode: Int, aDummy: Boolean) {
        kind = mode
    }

    /**
     * primary gets the button, secondary the image view and tertiary the spinner.
     */
    constructor(aConfirmationView: RelativeLayout, aButton: View, aImageView: View, aSpinner: Any?, mode: Int) {
        kind = mode
        primary = aButton
        secondary = aImageView
        tertiary = aSpinner
    }

    /**
     * Fills the slots in argument order.
     */
    constructor(first: Any?, second: Any?, third: Any?, mode: Int) {
        kind = mode
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * The target lands in tertiary and the next two arguments shift into primary and secondary, so
     * callers of this overload find the target in the third slot.
     */
    constructor(target: Any?, first: Any?, second: Any?, mode: Int, marker: Boolean) {
        kind = mode
        primary = first
        secondary = second
        tertiary = target
    }

    /**
     * Sets up the layout showAddContentDialog needs: the context, one themed bottom sheet reused
     * on every show, and ANY as the requested media, which makes only the share button visible.
     */
    constructor(aContext: Context) {
        kind = 21
        primary = aContext
        secondary = BottomSheetDialog(aContext, R.style.AppBottomSheetDialogTheme)
        tertiary = MediaRequested.ANY
    }

    /**
     * primary gets the container, secondary the video frame and tertiary the video view.
     */
    constructor(container: RelativeLayout, label: TextView, videoFrame: FrameLayout, videoView: VideoView) {
        kind = 23
        primary = container
        secondary = videoFrame
        tertiary = videoView
    }

    /**
     * primary gets the title, secondary the edit text and tertiary the switch.
     */
    constructor(rowLayout: LinearLayout, titleView: TextView, editText: GEditText, switchRow: LinearLayout, switchView: SwitchCompat) {
        kind = 18
        primary = titleView
        secondary = editText
        tertiary = switchView
    }

    /**
     * primary gets the font icon, secondary the clear-query view and tertiary the search field.
     */
    constructor(aImageFetcher: FontIcon, aClearQueryImageView: TextView, aBackImageView: RelativeLayout, aSearchField: EditText) {
        kind = 20
        primary = aImageFetcher
        secondary = aClearQueryImageView
        tertiary = aSearchField
    }

    /**
     * Callback for a loaded company: stores it on UnifiedChannelUtil, then reads the onboard flag
     * (false when absent). It starts MainActivity when the flag is true and FTUEVideoActivity
     * otherwise. NEW_TASK with CLEAR_TASK drops the existing back stack, and the Activity in
     * tertiary is finished on either route.
     */
    override fun execute(userCompany: UserCompany?) {
        UnifiedChannelUtil.userCompany = userCompany
        val context = tertiary as Activity
        val sharedPref = context.getSharedPreferences("com.lornera.greenfly", Context.MODE_PRIVATE)
        val onboard = sharedPref.getBoolean("com.lornera.greenfly.onboard", false)
        val aContext = secondary as Context
        if (onboard) {
            val intent = Intent(aContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            context.finish()
        } else {
            // Only the first-run route resets the pending token and text held on LoadingActivity;
            // the onboarded route leaves them as they are.
            LoadingActivity.pendingToken = null
            LoadingActivity.pendingText = null
            val intent = Intent(aContext, FTUEVideoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            context.finish()
        }
    }

    /**
     * Does nothing when primary is null. A MixpanelClient in primary has its data cleared and is
     * then reset. Exceptions from either call are logged and not rethrown.
     */
    fun resetMixpanel() {
        (primary as MixpanelClient?).let { mixpanel ->
            if (mixpanel != null) {
                try {
                    Logger.debug("b", "Mixpanel reset")
                    (primary as MixpanelClient).clearData()
                    (primary as MixpanelClient).reset()
                } catch (e: java.lang.Exception) {
                    Logger.debug("b", "Error resetting mixpanel")
                    Logger.error("b", e)
                }
            }
        }
    }

    /**
     * Inflates the add-content sheet and checks five child views one at a time. It shows only the
     * media button that matches tertiary, wires all buttons to listener, and shows the shared
     * sheet held in secondary.
     */
    fun showAddContentDialog(location: AddContentLocation, listener: ReportStore) {
        val context = primary as Context
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_add_content, null, false)
        // missingId always names the view being looked up next, so when a lookup returns null the
        // exception names the first missing view; if cancelLayout is absent, the message ends with
        // the resource name of R.id.cancelLayout.
        var missingId = R.id.buttonMoreLayout
        val buttonMoreLayout = ViewBindings.findChildViewById<View>(view, R.id.buttonMoreLayout) as LinearLayout?
        if (buttonMoreLayout != null) {
            missingId = R.id.cancelLayout
            val buttonSwipeDown = ViewBindings.findChildViewById<View>(view, R.id.cancelLayout) as LinearLayout?
            if (buttonSwipeDown != null) {
                missingId = R.id.buttonShareContentLayout
                val buttonShareContentLayout = ViewBindings.findChildViewById<View>(view, R.id.buttonShareContentLayout) as LinearLayout?
                if (buttonShareContentLayout != null) {
                    missingId = R.id.buttonPhotoLayout
                    val buttonPhotoLayout = ViewBindings.findChildViewById<View>(view, R.id.buttonPhotoLayout) as LinearLayout?
                    if (buttonPhotoLayout != null) {
                        missingId = R.id.buttonVideoLayout
                        val buttonVideoLayout = ViewBindings.findChildViewById<View>(view, R.id.buttonVideoLayout) as LinearLayout?
                        if (buttonVideoLayout != null) {
                            val rootView = view as LinearLayout

                            // All three media buttons start hidden so exactly one shows for ANY,
                            // VIDEO or IMAGE; any other value leaves none of them visible.
                            buttonShareContentLayout.visibility = View.GONE
                            buttonPhotoLayout.visibility = View.GONE
                            buttonVideoLayout.visibility = View.GONE
                            when (tertiary as MediaRequested) {
                                MediaRequested.ANY -> buttonShareContentLayout.visibility = View.VISIBLE
                                MediaRequested.VIDEO -> buttonVideoLayout.visibility = View.VISIBLE
                                MediaRequested.IMAGE -> buttonPhotoLayout.visibility = View.VISIBLE
                                else -> {}
                            }

                            // The last argument tells AddContentClickListener which button was
                            // pressed: 0 is share, 1 is photo, 2 is video and 3 is more.
                            buttonShareContentLayout.setOnClickListener(AddContentClickListener(this, location, listener, 0))
                            buttonPhotoLayout.setOnClickListener(AddContentClickListener(this, location, listener, 1))
                            buttonVideoLayout.setOnClickListener(AddContentClickListener(this, location, listener, 2))
                            buttonMoreLayout.setOnClickListener(AddContentClickListener(this, location, listener, 3))
                            // Cancel goes to ActionClickListener with code 3 and the same
                            // listener, not to AddContentClickListener.
                            buttonSwipeDown.setOnClickListener(ActionClickListener(3, listener))

                            // The same sheet from the constructor gets new content on each call.
                            val sheet = secondary as BottomSheetDialog
                            sheet.setContentView(rootView)

                            SharedInstances.getSharedInstance()
                            // Sets the layout direction by hand from LocaleHelper so the sheet
                            // follows the app's locale direction.
                            if (LocaleHelper.isRightToLeft(context)) {
                                rootView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                            } else {
                                rootView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            }
                            sheet.show()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Sends the event with an empty property map.
     */
    fun track(event: String?) {
        trackWithProperties(event, HashMap<String, Any?>())
    }

    /**
     * A null map goes through track, which calls back here with an empty map, so the detour is
     * only one level deep.
     */
    fun trackWithProperties(event: String?, properties: Map<String, Any?>?) {
        if (properties != null) {
            // Turns the map into a JSONObject before sending.
            trackJson(JSONObject(properties), event)
        } else {
            track(event)
        }

    }

    /**
     * Sends only when primary is non-null and the app in secondary reports a network. Online, the
     * cached events in tertiary are sent first in insertion order and the list is cleared;
     * offline, the event is appended to the list. For example, offline calls A and B cache A and
     * B, and a later online call C sends A, B, then C. Any exception is logged. If sending throws
     * partway through the cache, clear is skipped and the whole list stays for the next online
     * call.
     */
    fun trackJson(properties: JSONObject, event: String?) {
        if (primary as MixpanelClient? != null) {
            try {
                if (HttpRequestUtil.isNetworkAvailable(secondary as MyApplication)) {
                    val events = tertiary as ArrayList<*>?
                    if (events != null && events.size > 0) {
                        Logger.debug("b", "Tracking cached events!")
                        for (cachedEvent in tertiary as ArrayList<*>) {
                            // Each cached entry is a one-entry map from event name to its
                            // properties.
                            for ((key, value) in cachedEvent as Map<*, *>) {
                                val eventName = key as String?
                                Logger.debug("b", "Mixpanel cached tracking $eventName - $value")
                                (primary as MixpanelClient).trackEvent(value as JSONObject?, eventName)
                            }
                        }
                        (tertiary as ArrayList<*>).clear()
                    }
                    Logger.debug("b", "Mixpanel tracking " + event + " - " + properties.toString())
                    (primary as MixpanelClient).trackEvent(properties, event)
                } else {
                    Logger.debug("b", "No network connection, caching mixpanel event " + event)
                    // Creates the cache on the first offline event.
                    if (tertiary as ArrayList<*>? == null) {
                        tertiary = ArrayList<HashMap<String?, JSONObject>>()
                    }
                    val mixpanelData = HashMap<String?, JSONObject>()
                    // The event name is the map key, and a null name is kept as a null key.
                    mixpanelData[event] = properties
                    (tertiary as ArrayList<HashMap<String?, JSONObject>>).add(mixpanelData)
                }
            } catch (e: java.lang.Exception) {
                Logger.debug("b", "Error tracking mixpanel event")
                Logger.error("b", e)
            }
        }
    }

    /**
     * Each of these aliases forwards to track or trackWithProperties on this instance.
     */
    fun trackEvent(event: String?) = track(event)

    fun trackEvent(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    fun trackEventSimple(event: String?) = track(event)

    fun logEvent(event: String?) = track(event)

    fun logEvent(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    fun trackEventWithProperties(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    fun trackEventWithData(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    fun trackEventWithParams(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    /**
     * The arguments come in reverse order, properties first and event second.
     */
    fun trackEventWithCache(properties: Map<String, Any?>?, event: String?) = trackWithProperties(event, properties)

    /**
     * Goes through the companion, which tracks on the shared instance and not on this one.
     */
    fun trackAddContent(type: AddContentType, location: AddContentLocation) = trackChooseAddContent(type, location)

    /** Instance form of [trackChooseAddContent] (LinkContent). */
    fun chooseAddContent(type: AddContentType, location: AddContentLocation) = trackChooseAddContent(type, location)

    fun logEventWithProperties(event: String?, properties: Map<String, Any?>?) = trackWithProperties(event, properties)

    /**
     * Under the JVM name screenNameOf, so Java callers can tell it apart from the static
     * getScreenName of the same shape.
     */
    @JvmName("screenNameOf")
    fun getScreenName(page: Activity?): String = Companion.getScreenName(page)

    companion object {
        @JvmField
        var instance: AppController? = null
        @JvmField
        var fallbackInstance: AppController? = null

        @JvmStatic
        fun getInstance(): AppController {
            if (instance == null) {
                // Created with kind 9 and empty slots, so tracking through it is skipped while
                // primary stays null.
                instance = AppController(9, false)
            }
            return instance!!
        }

        // Gives an analytics name for an activity. Null gives an empty string, and a class not
        // listed keeps its simple class name. For MainActivity the name comes from the static
        // current tab: INBOX gives "home", and a tab not listed keeps "MainActivity".
        @JvmStatic
        fun getScreenName(page: Activity?): String {
            if (page == null) {
                return ""
            }
            var elementString = page.javaClass.simpleName

            if (page is MainActivity) {
                val selectedTab = MainActivity.currentTab.name
                if (BottomTab.INBOX.name == selectedTab) {
                    elementString = "home"
                } else {
                    if (BottomTab.LIBRARY.name == selectedTab) {
                        elementString = "library"
                    } else if (BottomTab.MESSAGING.name == selectedTab) {
                        elementString = "messagingList"
                    } else if (BottomTab.ACTIVITY.name == selectedTab) {
                        elementString = "activity"
                    } else if (BottomTab.PROFILE.name == selectedTab) {
                        elementString = "userProfile"
                    }
                }
            } else {
                if (page is ShareRequestDetailActivity) {
                    elementString = "shareRequestDetail"
                } else if (page is ContentRequestDetailActivity) {
                    elementString = "contentRequestDetail"
                } else if (page is GalleryActivity) {
                    elementString = "gallery"
                } else if (page is ChatActivity) {
                    elementString = "messagingConversation"
                } else if (page is PrivacyPolicyActivity || page is TermsOfServiceActivity) {
                    elementString = "serviceTermsAndPolicy"
                } else if (page is ContactUsActivity) {
                    elementString = "contactUs"
                } else if (page is MyChannelsActivity) {
                    elementString = "myChannels"
                } else if (page is SettingsActivity) {
                    elementString = "settings"
                    // Any NotificationPrefsFragment among the current fragments turns "settings"
                    // into "notificationSettings".
                    val fragments = page.supportFragmentManager.fragments
                    for (fragment in fragments) {
                        if (fragment is NotificationPrefsFragment) {
                            elementString = "notificationSettings"
                        }
                    }
                } else if (page is EventShortcutsActivity) {
                    elementString = "eventCaptureMode"
                } else if (page is AssetViewerActivity) {
                    elementString = "mediaViewerCarousel"
                } else if (page is RecordResponseActivity || page is CommentActivity) {
                    elementString = "cameraViewController"
                } else if (page is MediaSubmitterActivity) {
                    elementString = "mediaProcessingCarousel"
                } else if (page is EditProfileActivity) {
                    elementString = "profileEditViewController"
                } else if (page is ChangePasswordActivity) {
                    elementString = "passwordViewController"
                }
            }

            return elementString
        }

        @JvmStatic
        fun logAddContent(type: AddContentType, location: AddContentLocation) = trackChooseAddContent(type, location)

        @JvmStatic
        fun trackChooseAddContent(type: AddContentType, location: AddContentLocation) {
            val map = HashMap<String, Any?>()
            map["type"] = type.mixpanel
            map["location"] = location.location

            val appMetrics = getInstance()
            appMetrics.trackWithProperties("Expert: Choose How to Add Content", map)
        }

        // Example: base "/feed?page=2" with q mapped to "a b" gives "/feed?page=2&q=a+b", since
        // URLEncoder writes a space as '+'. Parameter order is the map's iteration order, which a
        // HashMap does not fix. A key or value that is not a String throws ClassCastException, and
        // a null key is written as "null".
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQueryParams(baseUrl: String, requestParams: HashMap<*, *>): String {
            // The first entry, if any, is read before any loop with iterator.next(). An empty map
            // leaves the query empty, so the empty-query check below returns the base URL.
            // Entries are joined as key=value with '&', and only values are URL-encoded as UTF-8.
            // A null value becomes an empty string.
            val stringBuilder = java.lang.StringBuilder()
            val iterator = requestParams.entries.iterator()
            if (iterator.hasNext()) {
                val firstParam = iterator.next()
                val firstValue = firstParam.value as String?
                stringBuilder.append(firstParam.key as String?).append("=").append(
                    if (firstValue != null) URLEncoder.encode(
                        firstValue,
                        "UTF-8"
                    ) else ""
                )
            }
            while (iterator.hasNext()) {
                val queryParam = iterator.next()
                val value = queryParam.value as String?
                stringBuilder.append("&").append(queryParam.key as String?).append("=").append(
                    if (value != null) URLEncoder.encode(
                        value,
                        "UTF-8"
                    ) else ""
                )
            }
            val query = stringBuilder.toString()
            if (query.isEmpty()) {
                return baseUrl
            } else {
                // A base that already has '?' gets '&' before the query unless it already ends in
                // '&'; a base without '?' gets '?' added first.
                return if (baseUrl.contains("?")) {
                    if (!baseUrl.endsWith("&")) {
                        baseUrl.plus("&$query")
                    } else {
                        baseUrl.plus(query)
                    }
                } else {
                    baseUrl.plus("?$query")
                }
            }
        }

    }
}
