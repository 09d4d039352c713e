package app.support

import report.ProtoEvent
import components.AiAssistEnrollBinding
import tasks.Callback
import tasks.Request2
import tasks.TaskCallback
import progress.ProgressListener
import callbacks.ConfigCallback
import callbacks.ErrorListener
import transport.EventFactory
import listener.Listener
import transform.Transformer
import provider.Observer
import provider.Supplier
import app.common.EventWriterHolder
import app.reporting.ProtoCodecHolder
import app.share.DialogResultCallback
import analytics.AppController
import priority.PriorityMapper
import events.EventModel
import extension.Extension
import insets.MessageClickListener
import insets.ViewInsets
import handler.Handler2
import com.lornera.greenfly.model.SimpleCallback
import com.yalantis.ucrop.UCropActivity
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import android.app.Dialog
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset

/**
 * Implements several callback interfaces; [kind] selects the behaviour of each one.
 */
/*
 * More of class MultiDispatcher: the roles of decompiled library code that were merged into it
 * (DataTransport's event store and registrars, Compose colour transfer curves, Crashlytics settings
 * callbacks, uCrop's window insets). No code of the app reaches them, so this piece stays on the
 * left-out list.
 */
class MultiDispatcher(@JvmField val kind: Int) : Listener, ProgressListener, TaskCallback, Handler2, Callback, Observer, ErrorListener, Transformer, Extension, ConfigCallback {
    override fun onProgress(offset: Int) {
        // No-op
    }

    /**
     * The supplier's value is fetched, and a null fails the assertion, but this callback always
     * ends by throwing.
     */
    override fun onProvided(supplier: Supplier<*>) {
        supplier.get()!!
        throw ClassCastException()
    }

    // Piecewise gamma curves: kind 28 encodes a linear value, the default decodes one.
    override fun transfer(value: Double): Double {
        when (kind) {
            28 -> {
                val abs = Math.abs(value)
                val magnitude = if (abs >= 0.0031308049535603718) {
                    (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    abs / 0.07739938080495357
                }
                // Copying the sign makes the curve odd-symmetric, so negative inputs map to the
                // negated result instead of failing inside pow.
                return Math.copySign(magnitude, value)
            }
            else -> {
                val abs = Math.abs(value)
                val magnitude = if (abs >= 0.04045) {
                    Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                } else {
                    // Example: 0.02 maps to 0.02 × 0.0774 ≈ 0.00155.
                    abs * 0.07739938080495357
                }
                return Math.copySign(magnitude, value)
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            9 -> {
                val event = o as ProtoEvent
                val encoded = ProtoCodecHolder.codec.encode(event)
                return encoded.toByteArray(charset = Charset.forName("UTF-8"))
            }
            16 -> {
                // Only transport contexts that still have at least one event are returned, and
                // DISTINCT drops duplicates from the join.
                val query = (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOfNulls<String>(0)
                )
                val list = arrayListOf<Any?>()
                try {
                    while (query.moveToNext()) {
                        val cctBackendContext = EventFactory.create()
                        cctBackendContext.setBackendName(query.getString(1))
                        cctBackendContext.tertiary = PriorityMapper.fromValue(query.getInt(2))
                        val string = query.getString(3)
                        // A null extras column stays null; anything else is Base64 text decoded
                        // with default flags.
                        cctBackendContext.secondary = if (string == null) {
                            null
                        } else {
                            Base64.decode(string, 0)
                        }
                        list.add(cctBackendContext.buildConfig())
                    }
                } finally {
                    query.close()
                }
                return list
            }
            // True when the cursor has at least one row.
            17 -> return (o as Cursor).count > 0
            else -> {
                val event = o as EventModel
                val singletonInstance = EventWriterHolder.instance
                val stream = ByteArrayOutputStream()
                // An IOException is swallowed, so the bytes written before the failure, possibly
                // none, are returned.
                try {
                    singletonInstance.encodeObject(event, stream)
                } catch (e: IOException) {
                }
                return stream.toByteArray()
            }
        }
    }

    override fun resolve(request: Request2?): Any {
        when (kind) {
            // Kind 22 always resolves to 403 and every other kind to -1; the request is not read.
            22 -> return 403
            else -> return -1
        }
    }

    override fun create(aVar: AiAssistEnrollBinding?): Any? {
        when (kind) {
            11 -> return TransportRegistrar.c(aVar)
            12 -> return TransportRegistrar.b(aVar)
            13 -> return TransportRegistrar.a(aVar)
            else -> return FirebaseInstallationsRegistrar.a(aVar)
        }
    }

    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    override fun onError(exception: Exception) {
        // Ignored.
    }

    fun onApplyInsets(v: View, windowInsetsCompat: ViewInsets): ViewInsets {
        return UCropActivity.h(v, windowInsetsCompat)
    }
}
