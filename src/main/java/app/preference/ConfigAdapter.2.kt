package app.preference

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import callbacks.CloseCallback
import cleanup.DecoderSource
import cleanup.Dependency
import cleanup.DependencyWrapper
import closeables.CloseableUtils
import codecs.Decoder
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k3
import com.google.android.gms.internal.measurement.l4
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.s4
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2
import com.lornera.greenfly.R
import components.Handler2
import containers.AiAssistEnrollBinding
import creation.Factory
import decoders.DefaultDecoder
import disposal.Disposable
import factories.ComponentFactory
import app.gallery.graphql.AiOptOut
import app.gallery.graphql.AiOptOutData
import app.gallery.graphql.GalleryDownloaders
import app.gallery.graphql.GalleryDownloadersData
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.ResponseMapper2
import keys.EventShortcutUpdateService
import logging.LogSink
import modules.ModuleSelection
import modules.SettingsProvider
import probes.ProbeCallback
import probes.VersionSource
import providers.PropertyProvider
import references.ResourceCloser
import requests.RequestPath
import responses.ResponseReader
import results.ResultHandler
import services.ObjectSupplier
import writers.EntryWriter
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/*
 * More of class ConfigAdapter: roles of decompiled library code merged into it (profileinstaller
 * diagnostics, gms measurement flags, firebase components, Fresco decoders, file cleanup ...).
 * The app uses only the response mapper (DataMapper(12) in GalleryDownloadersQuery), so this
 * piece stays on the left-out list.
 */
class ConfigAdapter(val kind: Int) : PropertyProvider, ResourceCloser, ObjectSupplier,
        SettingsProvider, ComponentFactory, ResultHandler, CloseCallback, Disposable,
        Factory, ProbeCallback, Handler2, LogSink {
    companion object {
        @JvmField
        var primaryInstance: ConfigAdapter? = null
        @JvmField
        var secondaryInstance: ConfigAdapter? = null

        /**
         * Parses the number that follows the first character of the request's path.
         */
        @JvmStatic
        fun parseIndexFromPath(request: RequestPath): Int {
            val path = request.uri.path
                ?: throw IllegalStateException("Required value was null.")
            // Drops the first character and parses the rest, so "/12" gives 12. "/" or a
            // non-numeric rest throws NumberFormatException, and an empty path throws
            // StringIndexOutOfBoundsException.
            return path.substring(1).toInt()
        }
    }

    /**
     * Returns a new map on each call. It accepts no null keys or values.
     */
    override fun createMap() = ConcurrentHashMap<Any, Any>()


    override fun close(p0: Any?) {
        try {
            // An IOException on close is swallowed. An argument that is not Closeable throws
            // ClassCastException.
            CloseableUtils.close(p0 as Closeable?)
        } catch (ignored: IOException) {
        }
    }

    override fun getFile(p0: EventShortcutUpdateService?): File? {
        return null
    }


    override fun createDecoder(source: DecoderSource?): Decoder {
        return DefaultDecoder()
    }

    override fun onEvent(p0: Any?) {
    }

    override fun onResult(resultCode: Int, data: Serializable?) {
        // Code 9 and any unlisted code log an empty message.
        val profileInstallResult: String =
            when (resultCode) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }

        // Only these codes are logged as errors. For them, data must be a Throwable or null, or
        // the cast throws.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", profileInstallResult, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", profileInstallResult)
        }
    }

    override fun onEvent2(p0: EventShortcutUpdateService?, p1: EntryWriter?) {
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun getSummary(preference: Preference) : CharSequence? {
        // Throws ClassCastException for any other preference type. An empty or null text falls
        // back to the resource string.
        val editTextPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return preference.context.getString(R.string.preference_not_set)
        }

        return editTextPreference.text
    }

    /**
     * arg2 must not be null. A nonzero local version gives -1 without querying the remote.
     * Otherwise a nonzero remote version gives 1, and with both at 0 result keeps its initial
     * value.
     */
    override fun resolve(context: Context?, arg1: String?, arg2: VersionSource?): ModuleSelection {
        val result = ModuleSelection()
        result.first = arg2!!.localVersion(context, arg1)
        if (result.first != 0) {
            result.result = - 1
        } else {
            result.second = arg2.remoteVersion(context, arg1, true)
            if (result.second != 0) {
                result.result = 1
            }
        }
        return result
    }


    override fun onCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun createCleaner(container: AiAssistEnrollBinding): Any {
        return DependencyWrapper(container.get(Dependency::class.java))
    }

    /**
     * The return type follows kind: 6 gives Long, 7 gives Double, 8 gives a nullable String, and
     * every other kind gives Boolean. Each branch calls get() on its i before reading.
     */
    override fun readFlag(): Any? {
        when (kind) {
            2 -> {
                l4.i.get()
                return n4_2.j.a() as Boolean
            }

            3 -> {
                v3_2.i.get()
                return x3_2.a.a() as Boolean
            }

            4 -> {
                k3.i.get()
                return m3_2.a.a() as Boolean
            }

            5 -> {
                k3.i.get()
                return m3_2.b.a() as Boolean
            }

            6 -> {
                e3_2.i.get()
                return g3_2.k.a() as Long
            }

            7 -> {
                f4_2.i.get()
                return h4_2.c.a() as Double
            }

            8 -> {
                e3_2.i.get()
                return g3_2.A.a() as String?
            }

            9 -> {
                g4_2.i.get()
                return i4_2.a.a() as Boolean
            }

            else -> {
                s4.i.get()
                return u4_2.b.a() as Boolean
            }
        }
    }
}
