package analytics

import core.common.tools.logging.Logger

import A6.ViewFinder
import A6.ThemeConfig
import A6.HttpRequestUtil
import A6.SharedInstances
import A6.DefaultEncoder
import A6.ProtoEncoderContext
import A6.HeaderParserUtils
import A9.MixpanelClient
import B6.EncoderDefaults
import G6.NetworkCallback
import G6.UploadHandler
import L8.AddContentListener
import L8.UnifiedChannelUtil
import L8.LocaleHelper
import M3.Resource
import N3.ArrayPool
import O8.ActionClickListener
import S6.BottomSheetDialog
import T3.ResourceTranscoder
import W.ThreadValueMap
import W.ThreadValueMaps
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.util.Log
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.measurement.c_2
import com.google.firebase.encoders.EncodingException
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
import app.ui.handlers.BaseActivity
import i.LocationState
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import app.inbox.NotificationSettingsFragment
import org.json.JSONObject
import app.font.util.FrameScheduler


/*
 * More of class AppController: the roles of decompiled library code that were merged into it
 * (Firebase encoders, Glide image headers and transcoders, DataTransport, Crashlytics settings,
 * Compose thread values, Guava's toString helper, the Mixpanel session). No code of the app reaches
 * them, so this piece stays on the left-out list.
 */
class AppController : ControllerProvider, S7.EncoderRegistry, NetworkCallback, ResourceTranscoder, o2.Callback, Y3.ImageReader, Cloneable {
    constructor(mode: Int) {
        kind = mode
        when (mode) {
            11 -> {
                primary = AtomicReference(ThreadValueMaps.EMPTY)
                secondary = Any()
            }
            else -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = EncoderDefaults.fallbackEncoder
            }
        }
    }

    constructor(aApiKey: k8.AppData, firebaseInstallationsApi: ka.InstallationsApi) {
        kind = 27
        primary = aApiKey
        secondary = firebaseInstallationsApi
        tertiary = "firebase-settings.crashlytics.com"
    }

    constructor(url: String, queryParams: HashMap<*, *>) {
        kind = 8
        primary = url
        secondary = queryParams
        tertiary = HashMap<String, String>()
    }

    constructor(aContext: Context, aListener: LocationManager) {
        kind = 26
        tertiary = LocationState()
        primary = aContext
        secondary = aListener
    }

    constructor(className: String) {
        kind = 28
        secondary = B2.ValueHolder()
        tertiary = secondary
        primary = className
    }

    constructor(aMessage: FrameScheduler) {
        kind = 5
        primary = aMessage
        secondary = Choreographer.getInstance()
        tertiary = F1.FrameCallbackWrapper(this)
    }

    constructor(aProgress: ControllerProvider, aContext: Context) {
        // The order matters here: tertiary must be set before createViewComponent and
        // createControllerComponent run, because both read the provider from tertiary. The
        // controller is then attached to the view just created.
        kind = 0
        tertiary = aProgress as ViewGroup
        primary = (tertiary as ControllerProvider).createViewComponent(LayoutInflater.from(aContext))
        secondary = createControllerComponent()
        (secondary as ControllerComponent).attach(primary as ViewComponent)
    }

    fun encodeToBytes(config: ThemeConfig): ByteArray {
        val stream = ByteArrayOutputStream()
        try {
            val objectEncoders = primary as HashMap<Any?, Any?>
            val context = ProtoEncoderContext(stream, objectEncoders, secondary as HashMap<Any?, Any?>, tertiary as DefaultEncoder)
            // Encoding is looked up by ThemeConfig's exact class. A missing encoder throws
            // EncodingException. An IOException is swallowed, and whatever bytes were written up
            // to that point are still returned.
            val encoder: R7.Encoder? = objectEncoders[ThemeConfig::class.java] as R7.ObjectEncoder?
            if (encoder == null) {
                throw EncodingException("No encoder for " + ThemeConfig::class.java.toString())
            }
            encoder.encode(config, context)
        } catch (e: IOException) {
        }
        return stream.toByteArray()
    }

    override fun createViewComponent(aLayoutInflater: LayoutInflater?): ViewComponent {
        return (tertiary as ViewGroup).let {
            (it as ControllerProvider).createViewComponent(aLayoutInflater)
        }
    }

    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        // The buffer is rewound before decoding, so any earlier read position does not matter.
        val byteBuffer = g4.BufferUtil.rewind(primary as ByteBuffer)
        return BitmapFactory.decodeStream(I2.ByteBufferInputStream(byteBuffer), null, options)
    }

    override fun createControllerComponent(): ControllerComponent {
        val component: ControllerComponent? = (tertiary as ControllerProvider).createControllerComponent()
        if (component == null) {
            // Name the first caller outside this package in the error message.
            val builder = StringBuilder()
            val stackTrace = Exception().stackTrace
            val name = AppController::class.java.getPackage().name
            var caller = ""
            // The first stack frame whose class name lacks this package's name is taken as the
            // caller and prefixed to the message. If none is found, the prefix is empty.
            for (element in stackTrace) {
                if (!element.className.contains(name)) {
                    caller = element.className + ":"
                    break
                }
            }
            throw NullPointerException(builder.append(caller).append("createControllerComponent method can't return null").toString())
        }
        return component
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Only mode 24 can be cloned. The copy receives its own clones of every c_2 in the packet
        // list. secondary is cloned from the copied primary, not from this instance's secondary.
        when (kind) {
            24 -> {
                val dup = (primary as c_2).clone() as c_2
                val copy = AppController(24)
                copy.primary = dup
                copy.secondary = dup.clone() as c_2
                copy.tertiary = ArrayList<c_2>()
                for (packet in tertiary as ArrayList<c_2>) {
                    (copy.tertiary as ArrayList<c_2>).add(packet.clone() as c_2)
                }
                return copy
            }

            else -> throw CloneNotSupportedException()
        }
    }

    override fun onResponse(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        val requests = secondary as ArrayList<*>
        (tertiary as UploadHandler).onUploadComplete(true, code, error, body, primary as String?, requests)
    }

    override fun call() {
    }

    fun build(): R5.BackendContext {
        // Each missing required property adds its name to the message, so several can be reported
        // at once. secondary, the byte array, is optional.
        var str = ""
        if (primary as String? == null) {
            str += " backendName"
        }
        if (tertiary as O5.PriorityLevel? == null) {
            str += " priority"
        }
        if (str.isEmpty()) {
            return R5.BackendContext(
                primary as String,
                secondary as ByteArray?,
                tertiary as O5.PriorityLevel
            )
        }
        throw IllegalStateException("Missing required properties:".plus(str))
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val imageHeaderParsers = secondary as ArrayList<K3.HeaderParser>
        val byteBuffer = g4.BufferUtil.rewind(primary as ByteBuffer)
        val arrayPool = tertiary as ArrayPool

        // A null buffer after rewinding reports the same "unknown" value, -1, that is used when no
        // parser recognises the data.
        if (byteBuffer == null) {
            return -1
        }

        // Parsers are tried in list order, and the first result other than -1 wins. -1 means this
        // parser could not tell the orientation.
        for (parser in imageHeaderParsers) {
            try {
                val rotation = parser.getOrientation(byteBuffer, arrayPool)
                if (rotation != -1) {
                    return rotation
                }
            } finally {
                byteBuffer.position(0)
            }
        }

        return -1
    }

    override fun registerEncoder(type: Class<*>, factory: R7.ObjectEncoder): S7.EncoderRegistry {
        (primary as HashMap<Any?, Any?>)[type] = factory
        (secondary as HashMap<Any?, Any?>).remove(type)
        return this
    }

    override fun transcode(resource: Resource, options: K3.Options): Resource? {
        val drawable = resource.get() as Drawable
        // A bitmap drawable goes through the result transcoder and an animated drawable through
        // the animated transcoder. Any other drawable returns null.
        return if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = T3.BitmapResource.obtain(primary as N3.BitmapPool?, bitmap)
            (secondary as G4.ResultTranscoder).transcode(bitmapResource, options)
        } else if (drawable is X3.AnimatedDrawable) {
            (tertiary as Y3.AnimatedDrawableTranscoder).transcode(resource, options)
        } else null
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType? {
        val mediaRequested = secondary as ArrayList<*>
        val byteBuffer = g4.BufferUtil.rewind(primary as ByteBuffer)
        return HeaderParserUtils.getType(mediaRequested, byteBuffer)
    }

    @Throws(IOException::class)
    fun encodeTo(obj: Any?, stream: ByteArrayOutputStream) {
        val defaultEncoder = U7.StreamEncoderContext.defaultEncoder
        val valueEncoders = secondary as HashMap<Any?, Any?>
        val objectEncoders = primary as HashMap<Any?, Any?>
        val factory = tertiary as T7.DefaultObjectEncoder
        val context = U7.StreamEncoderContext(
            stream,
            objectEncoders,
            valueEncoders,
            factory
        )
        // A null object writes nothing and leaves the stream unchanged. Otherwise the lookup uses
        // the runtime class, so a subclass needs its own registered encoder.
        if (obj != null) {
            val encoder: R7.Encoder? = objectEncoders[obj.javaClass] as R7.ObjectEncoder?
            if (encoder != null) {
                encoder.encode(obj, context)
            } else {
                throw EncodingException("No encoder for " + obj.javaClass)
            }
        }
    }

    @Throws(IOException::class)
    fun performGet(): G4.ResultTranscoder {
        // This blocking GET must not run on a thread that F7.WorkerChecks rejects.
        F7.WorkerChecks.checkBlockingThread()
        var httpResponse: String? = null
        var responseCode = -1
        var inputStream: InputStream? = null
        var urlConnection: HttpsURLConnection? = null
        try {
            val urlStr = appendQueryParams(primary as String, secondary as HashMap<*, *>)
            val message = "GET Request URL: " + urlStr

            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }

            urlConnection = URL(urlStr).openConnection() as HttpsURLConnection

            // The read timeout and the connect timeout are each 10000 ms, which is 10 seconds.
            urlConnection.setReadTimeout(10000)
            urlConnection.setConnectTimeout(10000)

            urlConnection.setRequestMethod("GET")
            // tertiary starts out as an empty map in the mode-8 constructor. Every header it holds
            // by the time the request is sent is added to it.
            val headers = tertiary as HashMap<String, String>
            for ((key, value) in headers) {
                urlConnection.addRequestProperty(key, value)
            }

            urlConnection.connect()

            // The status code is read before the body. If getInputStream throws, that exception
            // propagates and no result object is returned.
            responseCode = urlConnection.getResponseCode()

            inputStream = urlConnection.getInputStream()
            if (inputStream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val charBuff = CharArray(8192)
                val buffer = StringBuilder()
                var read: Int
                // The body is decoded as UTF-8 in chunks of 8192 characters until end of stream.
                while (reader.read(charBuff).also { read = it } != -1) {
                    buffer.append(charBuff, 0, read)
                }
                httpResponse = buffer.toString()
            }
        } finally {
            //use a finally block to close the inputStream
            inputStream?.close()
            urlConnection?.disconnect()
        }

        // responseCode stays -1 and httpResponse stays null when those steps are not reached.
        return G4.ResultTranscoder(responseCode, httpResponse)
    }

    // The main thread's value lives in tertiary; other threads use the map held in primary.
    fun getThreadValue(): Any? {
        // A thread identical to the one recorded in O.MainThreadInfo reads the plain tertiary
        // field with no lock or map lookup. Every other thread looks its id up in the map held in
        // primary.
        val threadId = Thread.currentThread().id
        return if (threadId == O.MainThreadInfo.threadId) {
            tertiary
        } else {
            val refValue = (primary as AtomicReference<ThreadValueMap>).get()
            val slot = refValue.indexOf(threadId)
            // A thread that has never called setThreadValue has no slot, so it gets null rather
            // than the main thread's value.
            if (slot >= 0) refValue.values[slot] else null
        }
    }

    fun getSession(): Q9.Session {
        if (primary as Q9.Session? == null) primary = Q9.Session()
        return primary as Q9.Session
    }

    fun setThreadValue(any: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == O.MainThreadInfo.threadId) {
            tertiary = any
        } else {
            // Writers lock on the plain object stored in secondary by the mode-11 constructor.
            // Readers take no lock and only ever see the map currently held by the
            // AtomicReference.
            synchronized(secondary!!) {
                val value = (primary as AtomicReference<ThreadValueMap>).get()
                val slot = value.indexOf(threadId)
                // An existing slot is overwritten in place. A thread seen for the first time gets
                // a new map from withEntry, which is then published through the reference, so each
                // thread's slot is added only once.
                if (slot >= 0) {
                    value.values[slot] = any
                } else {
                    val newRefValue = value.withEntry(any, threadId)
                    (primary as AtomicReference<ThreadValueMap>).set(newRefValue)
                }
            }
        }
    }

    fun setBackendName(backendName: String?) {
        // A null name is rejected here, so build() only reports backendName as missing when this
        // setter was never called.
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(controller: AppController): URL {
            val builder: Uri = Uri.Builder()
                .scheme("https")
                .authority(controller.tertiary as String?)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")
                .appendPath((controller.primary as k8.AppData).appId)
                .appendPath("settings")
                .appendQueryParameter("build_version", (controller.primary as k8.AppData).buildInfo.buildVersion)
                .appendQueryParameter("display_version", (controller.primary as k8.AppData).buildInfo.displayVersion)
                .build()

            return URL(builder.toString())
        }

    override fun toString(): String {
        return when (kind) {
            28 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                // In mode 28, secondary is a head node that holds no value, so output begins at
                // its next node. tertiary starts out as that same head, which lets appends begin
                // at the tail.
                var node = (secondary as B2.ValueHolder).next as B2.ValueHolder?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    // An array value is wrapped in a one-element array and printed with
                    // deepToString, so nested arrays print their contents. The outer brackets
                    // added by the wrapper are then cut off. For example, [[1, 2]] is cut down to
                    // [1, 2].
                    if (value != null && value.javaClass.isArray) {
                        val arrayText = Arrays.deepToString(arrayOf(value))
                        builder.append(arrayText, 1, arrayText.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as B2.ValueHolder?
                    separator = ", "
                }
                // The result looks like "Name{a, b, [1, 2]}", with ", " between values and no
                // separator before the first one.
                builder.append('}').toString()
            }

            else -> super.toString()
        }
    }
}
