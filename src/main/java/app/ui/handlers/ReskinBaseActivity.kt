/*
 * Provides a base activity with shared screen plumbing: window insets and theme setup, in-app push
 * and upload broadcast receivers, toolbar helpers, permission result routing, login and camera
 * launching. onCreate builds mediaSourceHandler, and handlePermissionResult later uses it.
 * onResume creates the window shade and push receiver once and registers the receivers each time,
 * and onPause unregisters them, so the two calls stay paired across the lifecycle. Subclasses must
 * call setupUploadWatcher and addActionPathTypes before the first onResume for those settings to
 * reach the receivers.
 */
package app.ui.handlers

import core.common.tools.logging.Logger

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.AppController
import analytics.MixpanelClient
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.data.parse.AppState
import app.data.parse.HttpRequestUtil
import app.profile.InAppPushReceiver
import app.session.AppHelper
import app.session.GlobalData
import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.FTUECameraActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import com.lornera.greenfly.view.custom.ToolbarUploadWatcher

abstract class ReskinBaseActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Open so that subclasses can supply their own log tag, which every log call here uses.
     */
    open val tag: String = ReskinBaseActivity::class.java.simpleName
    var windowShade: RelativeLayout? = null
    var pushReceiver: InAppPushReceiver? = null
    /**
     * These are handed to the push receiver as suppressedTypes only when that receiver is first
     * built in onResume, so types added after the first resume are not passed on by this class.
     */
    var actionPathTypes: ArrayList<ActionPathType?>? = null
    var uploadWatcher: ToolbarUploadWatcher? = null

    /**
     * Assigned as the last step of onCreate; calling handlePermissionResult before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaSourceHandler: MediaSourceHandler

    /**
     * If the layout has no upload_watcher view, or the content view is not yet set, uploadWatcher
     * stays null and onResume and onPause skip it.
     */
    fun setupUploadWatcher(galleryId: String?, eventCapture: Boolean) {
        uploadWatcher = findViewById(R.id.upload_watcher)
        if (uploadWatcher != null) {
            uploadWatcher?.setupUploadWatcher(this)
            uploadWatcher?.galleryId = galleryId
            uploadWatcher?.eventCapture = eventCapture
        }
    }


    /**
     * The list is created on first use; duplicates and nulls are appended as given.
     */
    fun addActionPathTypes(vararg actionPathTypes: ActionPathType?) {
        if (this.actionPathTypes == null) {
            this.actionPathTypes = ArrayList()
        }
        for (type in actionPathTypes) {
            this.actionPathTypes?.add(type)
        }
    }

    override fun onResume() {
        val tag = this.tag
        super.onResume()
        try {
            // The lookup and inflation run only while windowShade is null, so a layout without the
            // shade view retries on every resume.
            if (windowShade == null) {
                windowShade = findViewById(R.id.relative_layout_global_window_shade)
                val layoutInflater = LayoutInflater.from(this)
                if (windowShade != null) {
                    val view = layoutInflater.inflate(R.layout.window_shade, windowShade, true)
                    if (view.parent == null) windowShade?.addView(view)
                }
            }
            // The receiver is built once per activity instance and keeps whatever shade and
            // suppressed types existed at that moment; a null windowShade is passed through as its
            // parent layout.
            if (pushReceiver == null) {
                pushReceiver = InAppPushReceiver().also {
                    it.currentPage = this
                    it.parentLayout = windowShade
                    it.suppressedTypes = actionPathTypes
                }
            }

            uploadWatcher?.registerReceiver()
        } catch (e: Exception) {
            Logger.error(tag, "Error adding windowShade", e)
        }
        if (pushReceiver != null) {
            Logger.debug(tag, "Registering push receiver")
            val filter = IntentFilter("com.lornera.greenfly.BROADCAST_PUSH_NOTIFICATION")
            // Registered on every resume with the local broadcast manager; onPause removes it, so
            // it receives broadcasts only while the activity is resumed.
            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver!!, filter)
            EmptyLoginService()
        }
    }

    /**
     * Closes an open shade layer before it unregisters. An unregister that fails because nothing
     * was registered is caught and logged, so calling this without a matching registration is
     * harmless.
     */
    override fun onPause() {
        super.onPause()
        if (pushReceiver != null) {
            Logger.debug(tag, "Going to unregister the push receiver")
            try {
                pushReceiver?.let {
                    if (it.windowShade?.isShown == true) {
                        it.windowShade?.closeLayer(false)
                    }
                }
                LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver!!)
            } catch (e: Exception) {
                Logger.debug(tag, "Receiver wasn't registered")
            }
        }
        val watcher = uploadWatcher
        // Unregisters only when the watcher holds a receiver, and it uses the watcher's own
        // context, which must match the context used when registering.
        if (watcher != null && watcher.receiver != null) {
            val watcherTag = watcher.tag
            Logger.debug(watcherTag, "Going to unregister the upload receiver")
            try {
                LocalBroadcastManager.getInstance(watcher.context).unregisterReceiver(watcher.receiver!!)
            } catch (e: Exception) {
                Logger.debug(watcherTag, "Receiver wasn't registered")
            }
        }

    }

    /**
     * Each known request code rechecks its own permission set through AppHelper instead of reading
     * grantResults. An empty denied list goes to handlePermissionResult, and otherwise a confirm
     * dialog is shown. Unlisted codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.debug(tag, "ReskinBaseActivity.onRequestPermissionsResult")
        when (requestCode) {
            154 -> {
                val deniedPermissions: List<String> = AppHelper.checkAllPermissions(this)
                if (deniedPermissions.isEmpty()) {
                    handlePermissionResult(requestCode)
                } else {
                    AppHelper.showConfirmDialog(this)
                }
            }

            156 -> {
                val cameraList = AppHelper.checkCameraPermissions(this)
                if (cameraList.isEmpty()) {
                    handlePermissionResult(requestCode)
                } else {
                    AppHelper.showConfirmDialog(this)
                }
            }

            // All six codes share the storage check; checkStoragePermissions is called with true
            // for every one of them.
            155,
            157,
            159,
            160,
            161,
            163,
            -> {
                val storageList: List<String> = AppHelper.checkStoragePermissions(this, true)
                if (storageList.isEmpty()) {
                    handlePermissionResult(requestCode)
                } else {
                    AppHelper.showConfirmDialog(this)
                }
            }
        }
    }

    /**
     * By default this opens the media source choice for any source, and only once AppState reports
     * ready; subclasses override it to react to specific request codes.
     */
    open fun handlePermissionResult(requestCode: Int) {
        if (AppState.isReady()) {
            mediaSourceHandler.selectSource(SourceType.ANY)
        }
    }

    /**
     * The two action bar helpers do nothing when there is no support action bar, and they print
     * any exception instead of throwing it.
     */
    fun setActionBarTitle(title: String) {
        try {
            val actionBar = supportActionBar
            actionBar?.setTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setActionBarOptions(icon: Int, backArrow: Boolean) {
        try {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(backArrow)
                // An icon of 0 keeps the default up indicator.
                if (icon != 0) {
                    actionBar.setHomeAsUpIndicator(icon)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The toolbar becomes the support action bar only if the layout contains R.id.toolBar;
     * otherwise the title helpers below find no action bar to change.
     */
    fun setupToolbar() {
        try {
            val toolbar = findViewById<Toolbar>(R.id.toolBar)
            if (toolbar != null) {
                toolbar.showOverflowMenu()
                setSupportActionBar(toolbar)
            }
        } catch (ex: java.lang.Exception) {
            Logger.debug(tag, "Error setting up the toolbar, e = $ex")
        }
    }

    /**
     * The toolbar must be installed before the title is set, so setupToolbar runs first; a back
     * arrow with the default icon is then enabled.
     */
    fun setToolbarTitleRes(titleRes: Int) {
        setupToolbar()
        try {
            val actionBar = supportActionBar
            actionBar?.setTitle(titleRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setActionBarOptions(0, true)
    }

    fun setToolbarTitle(title: String) {
        setupToolbar()
        setActionBarTitle(title)
        setActionBarOptions(0, true)
    }

    fun getCurrentAccountId(): Int = GlobalData.getInstance(this).getContactId()

    /**
     * Email is always sent, plus one credential chosen in order: the first of password, token and
     * ssoToken that is not equal to the empty string. A password login also clears the stored
     * session id. LoginResultCallback receives the outcome together with the same params.
     */
    fun login(params: LoginParams, loader: View?) {
        val request = ApiRequest(this)
        request.putRequestData(params.email, "email")
        if (params.password != "") {
            Logger.debug(tag, "Logging in by password")
            request.putRequestData(params.password, "password")
            HttpRequestUtil.setSessionId(null)
        } else if (params.token != "") {
            Logger.debug(tag, "Logging in by token")
            request.putRequestData(params.token, "token")
        } else if (params.ssoToken != "") {
            Logger.debug(tag, "Logging in by sso token")
            request.putRequestData(params.ssoToken, "ssoToken")
        }
        request.callEndpoint(ApiEndpoint.LOGIN, loader, LoginResultCallback(this, params))
    }

    /**
     * Both dialog builders only create the dialog; the caller must show it, and OK just dismisses
     * it.
     */
    fun createErrorDialog(message: String): AlertDialog {
        val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        builder.setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }

    fun createTwoLineDialog(message: String, title: String): AlertDialog {
        val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        return builder.create()
    }

    fun hideKeyboard() {
        // The content view's window token is used, so this works whichever child view has focus.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
    }

    /**
     * Animates the status bar from startColor to endColor over 500 ms, writing each intermediate
     * ARGB value to the window.
     */
    fun animateColor(startColor: Int, endColor: Int): Unit =
        ValueAnimator.ofArgb(startColor, endColor).run {
            addUpdateListener { _ ->
                window.statusBarColor = this.animatedValue as Int
            }
            duration = 500
            start()
        }


    /**
     * Only logs; camera results arrive through cameraLauncher instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug(tag, "ReskinBaseActivity Result: requestCode=$requestCode, resultCode=$resultCode")
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit =
        with(this) {
            // Edge-to-edge is enabled before super.onCreate, and the insets listener set next
            // decides the status bar colour: null for the login and intro screens, black for
            // camera and asset viewer, white for the rest, and none at all for LoadingActivity.
            enableEdgeToEdge()
            super.onCreate(savedInstanceState)

            // The window insets listener gets the status bar color, or null for the login screens
            if (this !is LoadingActivity) {

                when {
                    this is PreLoginActivity ||
                            this is LoginEmailActivity ||
                            this is LoginEmailPasswordActivity ||
                            this is FTUEVideoActivity -> ViewCompat.setOnApplyWindowInsetsListener(
                        window.decorView,
                        WindowInsetsColorListener(7, null),
                    )

                    this is CameraRecorderBase ||
                            this is AssetViewerActivity -> ViewCompat.setOnApplyWindowInsetsListener(
                        window.decorView,
                        WindowInsetsColorListener(7, Color.BLACK),
                    )

                    else -> ViewCompat.setOnApplyWindowInsetsListener(
                        window.decorView,
                        WindowInsetsColorListener(7, Color.WHITE),
                    )
                }
            }
            setTheme(BrandingSchema.getTheme())

            val notificationManager = NotificationManagerCompat.from(this)

            val intent = this.intent

            // With extras present but no id key, Bundle.getInt returns 0, so id 0 is cancelled;
            // only a missing intent or missing extras gives -200.
            val notificationId: Number =
                if (intent != null && intent.extras != null) intent.extras?.getInt(
                    "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID",
                ) ?: -200L else -200L
            val notificationName: String? =
                intent?.extras?.getString("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH")

            // Dismisses the notification that opened this screen, matched by tag and id; a null
            // name cancels by id alone.
            notificationManager.cancel(notificationName, notificationId.toInt())

            mediaSourceHandler = MediaSourceHandler(ShareOptionsDialogHolder(16, this))
        }

    /**
     * The menu is always displayed, and every item selection below is reported as handled;
     * subclasses override these to build menus or act on items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

    override fun onDestroy() {
        val appController = AppController.getInstance()
        // Flushes queued Mixpanel events before the activity is destroyed, when the primary
        // analytics client is a Mixpanel client; flush errors are logged and do not stop
        // destruction.
        if (appController.primary as MixpanelClient? != null) {
            try {
                Logger.debug("b", "Mixpanel flushing")
                (appController.primary as MixpanelClient?)?.flush()
            } catch (e: Exception) {
                Logger.debug("b", "Error flushing mixpanel")
                Logger.error("b", e)
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = true

    var dialog: Dialog? = null


    /**
     * The requested media type travels as an extra. Until the shared preference flag
     * FTUE_CAMERA_SHARED_PREF is true, the camera intent is wrapped and launched through
     * FTUECameraActivity so that the intro runs first. Either way, the result comes back through
     * cameraLauncher.
     */
    fun startMediaCapture(
        context: Context,
        cameraIntent: Intent,
        mediaRequested: MediaRequested,
    ) {
        cameraIntent.putExtra("MEDIA_REQUESTED", mediaRequested)
        if (!context.getSharedPreferences("SP_NAME_MAIN", 0).getBoolean("FTUE_CAMERA_SHARED_PREF", false)) {
            val intent = Intent(context, FTUECameraActivity::class.java)
            intent.putExtra("CAMERA_INTENT", cameraIntent)
            cameraLauncher.launch(intent)
        } else {
            cameraLauncher.launch(cameraIntent)
        }
    }


    /**
     * Final, so subclasses cannot skip it. MenuBuilder's hidden setOptionalIconsVisible is called
     * by reflection so that overflow items show their icons. If reflection fails, the error is
     * logged and the menu is prepared as usual.
     */
    final override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        if (menu != null) {
            // Show icons in the overflow menu
            if (menu.javaClass.simpleName == "MenuBuilder") {
                try {
                    val m = menu.javaClass
                        .getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean::class.javaPrimitiveType,
                        )
                    m.isAccessible = true
                    m.invoke(menu, true)
                } catch (e: Exception) {
                    Log.e(javaClass.simpleName, "onMenuOpened...unable to set icons for overflow menu", e)
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu)
    }

    fun loginOrShowPreLogin(loginParams: LoginParams) {

        try {
            // Log in only with an email and a password, token or ssoToken; otherwise show the login screen
            if (!(loginParams.email.isNullOrEmpty() || (loginParams.token.isNullOrEmpty() && loginParams.ssoToken.isNullOrEmpty() && loginParams.password.isNullOrEmpty()))) {
                // The login call is posted to run 1000 ms later with no loader view.
                Handler().postDelayed(
                    {
                        login(loginParams, null)
                    },
                    1000,
                )
            } else {
                // When already on PreLoginActivity or LoginEmailActivity nothing happens, which
                // avoids reopening the same screen; otherwise PreLoginActivity is started and this
                // activity finishes.
                if (javaClass == PreLoginActivity::class.java || javaClass == LoginEmailActivity::class.java) {
                    // If the current activity is the LoginEmailActivity or the PreLoginActivity, do nothing
                } else {
                    startActivity(
                        Intent(
                            loginParams.context,
                            PreLoginActivity::class.java,
                        ),
                    )
                    finish()
                }
            }
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; startMediaCapture launches through it.
     */
    val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActionCallback(5, this) as ActivityResultCallback<ActivityResult>,
        )
}
