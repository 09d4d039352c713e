package app.dispatch

import A6.C_2
import A6.z2_2
import A9.q_2
import B6.d4_2
import G6.D0_2
import G6.g0_2
import analytics.AppController
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.F_2
import androidx.lifecycle.G_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.talraren.FunctionObserver
import app.inbox.MyActivityFragment
import app.inbox.MyMessagesFragment
import app.share.GalleryDownloadTask
import app.ui.handlers.GalleryActionClickListener
import app.ui.handlers.VisibilityUpdater
import app.compose.ObserverCallback
import com.google.android.gms.internal.measurement.l4
import com.google.firebase.messaging.FirebaseMessaging
import com.lornera.greenfly.model.ActionPath
import com.lornera.greenfly.model.GalleryDownloadGroups
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import com.lornera.greenfly.view.talraren.EventShortcutsCard
import com.lornera.greenfly.worker.PollingWorker
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import core.common.tools.logging.Logger
import app.widget.R0_2
import org.json.JSONException
import org.json.JSONObject

/*
 * More of class UploadReceiver: the kinds that decompiled library code registered (Mixpanel's
 * bolts events, a WorkManager alarm, FirebaseMessaging's connectivity receiver, WorkManager's
 * constraint trackers). No code of the app registers them, so this piece stays on the left-out
 * list.
 */
class UploadReceiver(private val kind: Int, private var target: Any?) : BroadcastReceiver() {

    /**
     * The target must be a D0_2 whose u is FirebaseMessaging; the receiver is registered on that
     * object's b.
     */
    fun registerConnectivityReceiver() {
        // 3 is Log.DEBUG, so this only logs when debug logging is on for the tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val component = target as D0_2
        (component.u as FirebaseMessaging).b.registerReceiver(this, intentFilter)
    }

    constructor() : this(3, null)
    constructor(helper: g0_2) : this(1, helper)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
        0 -> {
                val properties = JSONObject()
                val eventArgs = intent!!.getBundleExtra("event_args")
                if (eventArgs != null) {
                    for (key in eventArgs.keySet()) {
                        // A value JSON cannot hold is logged and skipped; the other keys are still
                        // added.
                        try {
                            properties.put(key, eventArgs.get(key))
                        } catch (e: JSONException) {
                            C_2.c("MixpanelAPI.AL",
                                "failed to add key \"$key\" to properties for tracking bolts event",
                                e)
                        }
                    }
                }
                // The tracked name is the event_name extra with "$" in front.
                val eventName = "\$" + intent.getStringExtra("event_name")
                (target as q_2).m(properties, eventName)
            }
        1 -> {
                val recorder = target as g0_2
                // A null intent, a null action or any other action is only logged; nothing is
                // scheduled.
                if (intent == null) {
                    val logger = recorder.z
                    g0_2.g(logger)
                    logger.A.d("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val logger = recorder.z
                        g0_2.g(logger)
                        logger.A.d("App receiver called with null action")
                    } else if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        val logger = recorder.z
                        g0_2.g(logger)
                        logger.A.d("App receiver called with unknown action")
                    } else {
                        l4.a()
                        // Even for the right action, nothing happens while this check is false,
                        // and nothing is logged.
                        if (recorder.x.L(null, G6.w_2.H0)) {
                            val logger = recorder.z
                            g0_2.g(logger)
                            logger.F.d("App receiver notified triggers are available")
                            val scheduler = recorder.A
                            g0_2.g(scheduler)
                            val task = A0.y_2(9)
                            task.i = recorder
                            scheduler.J(task)
                        }
                    }
                }
            }
        3 -> {
                // Nullable cast because target starts null (no-argument constructor) and is set to
                // null after the first handled change, so later broadcasts do nothing.
                val j = target as D0_2?
                if (j != null && j.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    val f = target as D0_2
                    // Order matters here: the sync and the unregister both read target, so it is
                    // cleared only after both; clearing it first would make the cast on the next
                    // line fail on null.
                    FirebaseMessaging.b(f, 0L)
                    ((target as D0_2).u as FirebaseMessaging).b.unregisterReceiver(this)
                    target = null
                }
            }
        10 -> {
                (target as A0.b_2).o()
            }
        else -> {
                // Any kind not listed above lands here; the tracker's g picks which group of
                // actions is handled.
                val tracker = target as z2.a_2
                when (tracker.g) {
                    0 -> {
                        // A null action returns before anything is logged.
                        val action = intent!!.action ?: return
                        s2.y_2.d().a(
                            z2.b_2.a,
                            "Received $action"
                        )
                        // Connected or charging reports true, disconnected or discharging reports
                        // false, and other actions are only logged.
                        when (action) {
                            Intent.ACTION_POWER_DISCONNECTED -> tracker.h(false)
                            "android.os.action.DISCHARGING" -> tracker.h(false)
                            "android.os.action.CHARGING" -> tracker.h(true)
                            Intent.ACTION_POWER_CONNECTED -> tracker.h(true)
                        }
                    }
                    1 -> {
                        if (intent!!.action == null) {
                            return
                        }
                        s2.y_2.d().a(
                            z2.c_2.a,
                            "Received ${intent.action}"
                        )
                        // Battery low reports false and battery okay reports true.
                        when (intent.action) {
                            Intent.ACTION_BATTERY_LOW -> tracker.h(false)
                            Intent.ACTION_BATTERY_OKAY -> tracker.h(true)
                        }
                    }
                    else -> {
                        if (intent!!.action == null) {
                            return
                        }
                        s2.y_2.d().a(
                            z2.h_2.a,
                            "Received ${intent.action}"
                        )
                        // Storage ok reports true and storage low reports false.
                        when (intent.action) {
                            Intent.ACTION_DEVICE_STORAGE_OK -> tracker.h(true)
                            Intent.ACTION_DEVICE_STORAGE_LOW -> tracker.h(false)
                        }
                    }
                }
            }
        }
    }
}
