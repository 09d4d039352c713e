package ai.user.status

import B6.z4_2
import analytics.TelemetryWrapper
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.apollographql.apollo.api.internal.json.JsonDataException
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.internal.measurement.R1_2
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.SystemConfig
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.custom.request.MediaInfo
import com.lornera.greenfly.view.custom.request.SocialPlatforms
import common.ErrorLogger
import common.KindLambda
import app.ui.handlers.J0_2
import galleryfilter.CategoryFilter
import app.filter.ui.DateRange
import galleryfilter.DateRangeFilter
import galleryfilter.FavoritesFilter
import galleryfilter.MediaTypeFilter
import galleryfilter.SortTypeFilter
import galleryfilter.TagFilter
import galleryfilter.UserFilter
import gql.CreatedByWriter
import gql.CustomType
import gql.ExcludeIdsWriter
import gql.GalleryIdsWriter
import gql.GalleryListInput
import gql.GalleryVisibility
import gql.GroupIdsWriter
import gql.MediaNotesInput
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.math.BigDecimal
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import k8.G_2
import kotlin.math.min
import listeners.FilterDialogListener
import listeners.TextInputListener
import logging.AppLogger
import app.widget.X_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import picker.PickerListener
import storage.EventShortcutStore
import writers.ListWriterLambda

/*
 * More of class ActionCallback: the roles of decompiled library code that were merged into it
 * (Glide's image header reader and model loader, Gson's EnumMap constructor and JSON reader,
 * Compose's scope map, Firebase notification parameters and sessions, canvas transforms,
 * NestedScrollView flinging, AppCompat menu callbacks). No code of the app reaches them, so this
 * piece stays on the left-out list.
 */
class ActionCallback(val kind: Int, val value: Any?) : o3.c_2, o3.d_2, Q3.s_2, T3.k, o2.a_2, T5.b_2, n.v_2, q8.m_2, o8.q_2, o8.k, s1.h_2 {
    constructor(k: Int) : this(
        k, when (k) {
            8 -> M3.q_2(4)
            12 -> ArrayDeque<Any>(0)
            28 -> A6.t_2.a(Looper.getMainLooper())
            else -> v.x_2()
        }
    )

    constructor(context: Context) : this(6, O3.c_2(context))

    /**
     * The bundle is copied, so later changes to the caller's bundle are not seen. A null bundle
     * throws with the message "data".
     */
    constructor(bundle: Bundle?) : this(15, Bundle(bundle ?: throw NullPointerException("data")))

    constructor(b: ByteBuffer) : this(9, b){
        // The caller's buffer itself is reordered. getUInt16 builds big-endian values by hand
        // regardless of this setting.
        b.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Synchronized because the deque is shared. b and c are cleared before pooling so a pooled
     * parser keeps no references.
     */
    @Synchronized
    fun recycle(parser: J3.c_2) {
        parser.b = null
        parser.c = null
        (value as ArrayDeque<J3.c_2>).offer(parser)
    }

    fun removeValue(obj1: Any?, obj2: Any?): Boolean {
        // Unlike addValue, a single stored value matches obj2 by equals rather than by identity.
        // The result is false when obj1 has no entry.
        value as v.x_2
        val current = value.e(obj1) ?: return false
        if (current is v.A_2) {
            val collectionA = current

            val wasDeleted = collectionA.j(obj2)
            if (wasDeleted && collectionA.g()) {
                value.g(obj1)
            }

            return wasDeleted
        }

        return if (current.equals(obj2)) {
            value.g(obj1)
            true
        } else
            false
    }

    fun removeScopes(obj: Any?) {
        value as v.x_2
        val metadata = value.a

        // With fewer than two metadata words there is nothing to scan, and the method returns
        // without touching the map.
        val length = metadata.size - 2
        if (length < 0) {
            return
        }

        var i = 0
        while (true) {
            var slot = metadata[i]
            // A group of eight slots is skipped when none of its slots is full
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // Every group before the last scans all 8 slots; at i == length, (i -
                // length).inv() is -1, so ushr(31) gives 1 and only 7 slots are scanned. For
                // example, with i = 0 and length = 2, (0 - 2).inv() is 1, which gives 8.
                val slotCount = 8 - (i - length).inv().ushr(31)
                for (j in 0 until slotCount) {
                    // A low byte below 128 has its top bit clear, which marks a full slot. Only
                    // full slots are checked against obj.
                    if ((slot and 0xFFL) < 128L) {
                        // Each metadata word covers 8 slots, so group i starts at slot i * 8. For
                        // example, i = 2 and j = 3 give slot 19.
                        val index = (i shl 3) + j

                        val currentValue = value.c[index]
                        val shouldRemove: Boolean
                        if (currentValue is v.A_2) {
                            val currentSelectionMap = currentValue
                            currentSelectionMap.j(obj)
                            shouldRemove = currentSelectionMap.g()
                        } else {
                            shouldRemove = currentValue === obj
                        }

                        if (shouldRemove) {
                            value.h(index)
                        }
                    }
                    // Shifting by 8 brings the next slot's byte into the low position, so the
                    // check above always reads the low byte.
                    slot = slot shr 8
                }
                // Only the last group scans fewer than 8 slots, so a short group means the scan is
                // done.
                if (slotCount != 8) {
                    return
                }
            }

            if (i == length) {
                break
            }

            i++
        }
    }

    fun addValue(key: Any?, item: Any?) {
        val map = value as v.x_2
        val index = map.d(key)
        val isNew = index < 0
        val oldValue = if (isNew) null else map.c[index]
        var newValue = item
        // Three cases follow. A value that is already a v.A_2 absorbs item. A different single
        // value is moved into a new v.A_2 together with item. The same instance is stored
        // unchanged, so it is never added twice.
        if (oldValue != null) {
            if (oldValue is v.A_2) {
                oldValue.a(item)
                newValue = oldValue
            } else if (oldValue !== item) {
                val set = v.A_2()
                set.a(oldValue)
                set.a(item)
                newValue = set
            } else {
                newValue = oldValue
            }
        }
        if (isNew) {
            // A negative index encodes the free slot to insert into
            val insertIndex = index.inv()
            map.b[insertIndex] = key
            map.c[insertIndex] = newValue
        } else {
            map.c[index] = newValue
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun F(): Any {
        value as Type
        // A raw EnumMap type carries no key type, so it is rejected.
        if (value !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + value.toString())
        }
        val type = (value as ParameterizedType).getActualTypeArguments()[0]
        // A wildcard or nested parameterized key argument is not a Class, so it cannot be used to
        // build the map.
        if (type !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + value.toString())
        }
        // The enum key type is only known at runtime; the type argument used here is erased
        return EnumMap<Thread.State, Any>(type as Class<Thread.State>)
    }

    fun logSessionEvent(event: G_2) {
        val transportFactory = (value as Y7.b_2).get() as O5.f_2
        val encoding = O5.c_2("json")
        val transformer = J0_2(10, this)
        (transportFactory as R5.n_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .a(O5.a_2(event, O5.d_2.DEFAULT, null), A7.d_2(14))
    }

    override fun a(itemWriter: p3.b_2) {
        value as List<String>

        // Properties are passed to the writer in list order.
        for (property in value) {
            itemWriter.b(property)
        }
    }

    override fun l(factory: Q3.x_2): Q3.r_2 {
        return R3.a_2(value as M3.q_2)
    }

    @Throws(EndOfFileException::class)
    override fun getUInt8(): Short {
        // Reading from an exhausted buffer throws EndOfFileException instead of returning a
        // sentinel.
        if ((value as ByteBuffer).remaining() < 1) {
            throw EndOfFileException()
        }
        // Masking with 0xFF turns the signed byte into 0..255. For example, -1 becomes 255.
        return ((value.get().toInt() and 0xFF).toShort())
    }

    override fun get(): Any {
        // A null package name throws instead of being returned.
        return ((value as InstanceHolder).instance as Context).packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    @Throws(EndOfFileException::class)
    override fun getUInt16(): Int {
        // Kotlin evaluates the left operand first, so the first byte read becomes the high byte.
        // For example, bytes 0x12 then 0x34 give 0x1234.
        return getUInt8().toInt() shl 8 or getUInt8().toInt()
    }

    override fun read(dst: ByteArray, length: Int): Int {
        value as ByteBuffer

        val remaining = value.remaining()
        val amountToCopy = min(length, remaining)
        // -1 is returned whenever nothing is copied, including when length is 0 but bytes remain.
        if (amountToCopy == 0) {
            return -1
        }
        value.get(dst, 0, amountToCopy)
        return amountToCopy
    }

    override fun skip(byteCount: Long): Long {
        val buffer = value as ByteBuffer

        // The skip is clamped to the remaining bytes, so the position never passes the limit, and
        // the actual count skipped is returned.
        val amountToSkip = min(buffer.remaining().toLong(), byteCount).toInt()
        (buffer as Buffer).position(buffer.position() + amountToSkip)
        return amountToSkip.toLong()
    }

    fun skipValue() {
        val reader = value as p3.a_2
        // count tracks nesting depth. Kinds 1 and 3 open a container and 2 and 4 close one, so the
        // loop stops once it is back at the starting depth.
        var count = 0
        do {
            val peeked = if (reader.t != 0) reader.t else reader.j()

            val buffer = reader.i

            when (peeked) {
                1 -> {
                    reader.O(3)
                    count++
                }

                2 -> {
                    reader.y--
                    count--
                }

                3 -> {
                    reader.O(1)
                    count++
                }

                4 -> {
                    reader.y--
                    count--
                }

                8, 12 -> {
                    reader.Q(p3.a_2.B)
                }

                9, 13 -> {
                    reader.Q(p3.a_2.C)
                }

                10, 14 -> {
                    var index = reader.e.h(p3.a_2.D)

                    // When h returns -1, the skip extends over the whole of buffer.i.
                    if (index == -1L) {
                        index = buffer.i
                    }
                    buffer.T(index)
                }

                16 -> {
                    buffer.T(reader.v)
                }
            }
            reader.t = 0
        } while (count != 0)

        // After the skip, the current depth's path entry is set to "null" and its index is
        // advanced, just as for a value that was read.
        val index =
            reader.y - 1

        reader.A[index]++
        reader.z[index] = "null"
    }

    private fun noOp() {
    }

    fun getBundleString(key: String): String? {
        val originalKey = key

        val bundle = value as Bundle

        var resolvedKey = originalKey
        // An exact key always wins. Only keys starting with "gcm.n." fall back to the long form.
        // For example, "gcm.n.title" falls back to "gcm.notification.title".
        if (bundle.containsKey(originalKey) || !originalKey.startsWith("gcm.n.")) {
            return bundle.getString(resolvedKey)
        }

        // Fall back to the long "gcm.notification." form of the key
        val alternativeKey =
            originalKey.replace("gcm.n.", "gcm.notification.")
        resolvedKey = if (bundle.containsKey(alternativeKey)) {
            alternativeKey
        } else {
            originalKey
        }

        return bundle.getString(resolvedKey)
    }

    fun getBoolean(key: String): Boolean {
        val value = getBundleString(key)
        // A missing key gives false. Both "1" and "true" in any letter case give true.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getInteger(key: String): Int? {
        val value = getBundleString(key)
        // A missing or empty value gives null. A value that is not a number is logged and also
        // gives null.
        val b = TextUtils.isEmpty(value)
        if (b) {
            return null
        }

        return try {
            value!!.toInt()
        } catch (ex: NumberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int")

            null
        }
    }

    fun getLong(): Long? {
        val value = getBundleString("gcm.n.event_time")
        val b = TextUtils.isEmpty(value)
        if (b) {
            return null
        }

        return try {
            value!!.toLong()
        } catch (ex: NumberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long")

            null
        }
    }

    fun resizeBounds(left: Float, bottom: Float, right: Float, top: Float) {
        value as B2.m_2
        val pa = value.n()

        val desiredSize = z4_2.a(
            g0.f_2.d(value.r()) - (left + right),
            g0.f_2.b(value.r()) - (bottom + top)
        )

        // Written as !(x >= 0), the check also rejects NaN. It runs before D, so insets that are
        // too large change nothing.
        if (!(g0.f_2.d(desiredSize) >= 0.0f) || !(g0.f_2.b(desiredSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }

        value.D(desiredSize)

        // The shift by (left, bottom) is applied only after the new size is set.
        pa.i(left, bottom)
    }

    fun getJsonArray(key: String): JSONArray? {
        val json = getBundleString(key)
        if (!TextUtils.isEmpty(json)) {
            try {
                return JSONArray(json)
            } catch (unused: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + json + ", falling back to default")
            }
        }
        return null
    }

    fun getVibrateTimings(): LongArray? {
        val jsonArray = getJsonArray("gcm.n.vibrate_timings")
        if (jsonArray == null) {
            return null
        }

        try {
            // At least two timings are required. Entries that are not numeric become 0 through
            // optLong.
            if (jsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }

            val jSONArray1 = jsonArray
            val number = jSONArray1.length()
            val array = LongArray(number)
            var i = 0

            while (i < number) {
                array[i] = jSONArray1.optLong(i)

                i++
            }

            return array
        } catch (jsonexception: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )

            return null
        } catch (ex: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )

            return null
        }
    }

    fun getLightSettings(): IntArray? {
        val jsonArray = getJsonArray("gcm.n.light_settings")
        if (jsonArray == null) {
            return null
        }

        var intArray = IntArray(3)
        try {
            // Exactly three entries are required. The two numbers default to 0 through optInt when
            // they are not numeric.
            if (jsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }

            // parseColor throws IllegalArgumentException for an unknown color string, which the
            // second catch handles.
            val color = Color.parseColor(jsonArray.optString(0))
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }

            intArray[0] = color
            intArray[1] = jsonArray.optInt(1)
            intArray[2] = jsonArray.optInt(2)

            return intArray
        } catch (jsonexception: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $jsonArray. Skipping setting LightSettings")

            return null
        } catch (illegalargumentexception: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. ${illegalargumentexception.message}. Skipping setting LightSettings"
            )

            return null
        }
    }

    fun translateBy(deltaX: Float, deltaY: Float, anchor: Long) {
        val canvas = (value as B2.m_2).n()
        // The two i calls use opposite offsets, so their shifts cancel and only b's effect
        // remains, applied relative to the anchor.
        canvas.i(g0.c_2.d(anchor), g0.c_2.e(anchor))
        canvas.b(deltaX, deltaY)
        canvas.i(-g0.c_2.d(anchor), -g0.c_2.e(anchor))
    }

    fun translate(tx: Float, ty: Float) {
        (value as B2.m_2).n()
            .i(tx, ty)
    }

    fun getLocArgs(key: String): Array<out Any?>? {
        val jArray = getJsonArray(key + "_loc_args")
        if (jArray == null) {
            return null
        }

        val num = jArray.length()
        val array = Array(num) { "" }

        for (i in 0 until num) {
            // optString turns non-string elements into their text form.
            array[i] = jArray.optString(i)
        }
        return array
    }

    fun getLocKey(key: String): String? {
        return getBundleString(key + "_loc_key")
    }

    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        // Literal text under the key takes precedence over a localized resource.
        var str = getBundleString(key)
        if (!TextUtils.isEmpty(str)) {
            return str
        }

        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }

        val resId = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name.
        if (resId == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }

        val locArgs = getLocArgs(key)
        if (locArgs == null) {
            str = resources.getString(resId)
        } else {
            try {
                // Too few arguments for the format throws MissingFormatArgumentException, and the
                // result is then null.
                str = resources.getString(resId, *locArgs)
            } catch (missingexception: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for ${stripGcmPrefix(key)}: ${Arrays.toString(locArgs)} Default value will be used.",
                    missingexception
                )

                str = null
            }
        }

        return str
    }

    fun getAnalyticsExtras(): Bundle {
        val params = value as Bundle
        val bundle = Bundle(params)
        // Keys are read from the original while being removed from the copy, so the set being
        // iterated never changes. Only keys starting with "google.c.a." and "from" are kept.
        for (s in params.keySet()) {
            if (!s.startsWith("google.c.a.") && s != "from") {
                bundle.remove(s)
            }
        }
        return bundle
    }

    fun readObject(b: Boolean, obj: p3.g_2): Any? {
        // With b false, a NULL token throws here, so the K branch below is reached only when nulls
        // are allowed.
        ensureNotNull(b)
        val reader = value as p3.a_2

        var obj2: Any? = null
        if (reader.N() == p3.c_2.NULL) {
            reader.K()
            obj2 = null
        } else {
            reader.b()
            obj2 = obj.a(this)
            reader.l()
        }

        return obj2
    }

    fun readArray(): ArrayList<Any?>? {
        return readList(false, p3.h_2(this))
    }

    fun fromJson(element: o8.m_2, type: Class<*>): Any? {
        return (value as r8.B_2).c.c(element, TypeToken.get(type as Type))
    }

    fun readList(z: Boolean, itemReader: p3.f_2): ArrayList<Any?>? {
        ensureNotNull(z)
        val reader = value as p3.a_2
        var list: ArrayList<Any?>? = null
        if (reader.N() == p3.c_2.NULL) {
            reader.K()
        } else {
            val peeked = if (reader.t != 0) reader.t else reader.j()
            // Only kind 3 may start a list. Anything else throws with the current path.
            if (peeked != 3) {
                throw JsonDataException("Expected BEGIN_ARRAY but was " + reader.N() + " at path " + reader.t())
            }
            reader.O(1)
            val pathIndices = reader.A
            // Entering the array resets the element index at the new depth to 0.
            pathIndices[reader.y - 1] = 0
            reader.t = 0
            list = ArrayList()
            while (reader.w()) {
                list.add(itemReader.a(this))
            }
            val peekedEnd = if (reader.t != 0) reader.t else reader.j()
            if (peekedEnd != 4) {
                throw JsonDataException("Expected END_ARRAY but was " + reader.N() + " at path " + reader.t())
            }
            // Leaving the array drops one depth level and advances the parent's index, so the
            // array counts as one value of its parent.
            reader.y--
            pathIndices[reader.y - 1]++
            reader.t = 0
        }
        return list
    }

    fun toJson(map: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = value as T7.d_2
            val jsonWriter = T7.e_2(stringWriter, config.e, config.i, config.t, config.u)
            jsonWriter.h(map)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Throws only when nulls are not allowed (b is false) and the next token is NULL. Otherwise
     * the caller handles the null itself.
     */
    fun ensureNotNull(b: Boolean) {
        if (!b && (value as p3.a_2).N() == p3.c_2.NULL) {
            throw NullPointerException("corrupted response reader, expected non null value")
        }
    }

    fun readName():String{
        val reader = value as p3.a_2
        var name: String
        val peeked = if (reader.t != 0) reader.t else reader.j()
        if(peeked==12){
            name = reader.L(p3.a_2.B)
        }else if(peeked==13){
            name = reader.L(p3.a_2.C)
        }else{
            if(peeked==14){
                name = reader.M()
            }else{
                throw JsonDataException("Expected a name but was "+reader.N()+" at path "+reader.t())
            }
        }
        reader.t=0
        // Recording the name at the current depth keeps path strings in later error messages
        // accurate.
        val strArr=reader.z
        val i=reader.y-1
        strArr[i]=name
        return name
    }

    fun readStringValue(): String? {
        ensureNotNull(false)
        val reader = value as p3.a_2
        val nextNonWhitespace = reader.N()
        if (nextNonWhitespace == p3.c_2.NULL) {
            reader.K()
        } else {
            val peeked = if (reader.t != 0) reader.t else reader.j()

            val peekedString = when (peeked) {
                // Numeric tokens (kinds 15, 16 and 11) are also accepted and returned as their
                // text.
                15 -> reader.u.toString()

                16 -> reader.i.R(reader.v, Charsets.UTF_8)

                8 -> reader.L(p3.a_2.B)

                9 -> reader.L(p3.a_2.C)

                10 -> reader.M()

                11 -> {
                    val peekedNumber = reader.w

                    peekedNumber?.let {
                        reader.w = null
                        it
                    }
                }

                else -> throw JsonDataException("Expected a string but was " + reader.N() + " at path " + reader.t())
            }

            reader.t = 0

            val index =
                reader.y - 1
            // The path index at the current depth advances once per value consumed.
            reader.A[index]++
            return peekedString
        }
        return null
    }

    fun readAny(): Any? {
        val reader = value as p3.a_2
        if (reader.N() == p3.c_2.NULL) {
            skipValue()
            return null
        } else if (reader.N() == p3.c_2.BOOLEAN) {
            val pathIndices = reader.A
            ensureNotNull(false)
            if (reader.N() == p3.c_2.NULL) {
                reader.K()
                return null
            } else {
                val peeked = if (reader.t != 0) reader.t else reader.j()

                when (peeked) {
                    6 -> {
                        reader.t = 0

                        pathIndices[reader.y - 1]++

                        return false
                    }

                    5 -> {
                        reader.t = 0

                        pathIndices[reader.y - 1]++

                        return true
                    }

                    else -> {

                        val message =
                            "Expected a boolean but was " + reader.N() + " at path " + reader.t()


                        throw JsonDataException(message)
                    }
                }
            }
        } else if (reader.N() == p3.c_2.LONG) {
            val pathIndices = reader.A
            ensureNotNull(false)

            val number: Long? = if (reader.N() == p3.c_2.NULL) {
                reader.K()

                null
            } else {
                val peeked = if (reader.t != 0) reader.t else reader.j()

                var parsed: Long? = null
                if (peeked == 15) {
                    reader.t = 0

                    pathIndices[reader.y - 1]++

                    parsed = reader.u
                } else {
                    if (peeked == 16) {
                        reader.w = reader.i.R(reader.v, Charsets.UTF_8)
                    } else if (peeked != 9 && peeked != 8) {
                        if (peeked != 11) {

                            val message =
                                "Expected a long but was " + reader.N() + " at path " + reader.t()


                            throw JsonDataException(message)
                        }
                    } else {
                        val str =
                            if (peeked == 9) {
                                reader.L(p3.a_2.C)
                            } else {
                                reader.L(p3.a_2.B)
                            }

                        reader.w = str
                        try {
                            parsed = java.lang.Long.parseLong(str)
                            reader.t = 0

                            pathIndices[reader.y - 1]++
                        } catch (ignored: NumberFormatException) {
                        }
                    }

                    // Values that are not plain longs are parsed as doubles and must be integral
                    if (parsed == null) {
                        // Kind 11 means the text is held in w. This is set before parsing so the
                        // error messages below can report it.
                        reader.t = 11
                        val asDouble = try {
                            java.lang.Double.parseDouble(reader.w!!)
                        } catch (ignored: NumberFormatException) {

                            val message =
                                "Expected a long but was " + reader.w + " at path " + reader.t()


                            throw JsonDataException(message)
                        }

                        val asLong = asDouble.toLong()
                        if (asLong.toDouble() != asDouble) {

                            val message =
                                "Expected a long but was " + reader.w + " at path " + reader.t()


                            throw JsonDataException(message)
                        }
                        reader.w = null

                        reader.t = 0

                        pathIndices[reader.y - 1]++

                        parsed = asLong
                    }
                }
                parsed
            }

            // An integer token ends up as a BigDecimal, not as a Long.
            return BigDecimal(number!!)
        } else {
            // A NUMBER token is read as text and turned into a BigDecimal, so no precision is lost
            // to a double.
            if (reader.N() == p3.c_2.NUMBER) {
                val string = readStringValue()

                return BigDecimal(string!!)
            }

            return readStringValue()
        }
    }

    fun readMap(): Map<String, Any?>? {
        val reader = value as p3.a_2
        return if (reader.N() != p3.c_2.BEGIN_OBJECT) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            while (reader.w()) {
                val key = readName()
                if (reader.N() == p3.c_2.NULL) {
                    skipValue()
                    map[key] = null
                } else if (reader.N() == p3.c_2.BEGIN_OBJECT) {
                    map[key] = readObject(
                        false,
                        A8.a_2(22)
                    ) as Map<*, *>?
                } else if (reader.N() == p3.c_2.BEGIN_ARRAY) {
                    map[key] = readArray()
                } else {
                    map[key] = readAny()
                }
            }
            map
        } else {
            readObject(
                false,
                A8.a_2(22)
            ) as Map<String, Any?>?
        }
    }

    override fun b(menu: n.k, closing: Boolean) {
        (value as i.y_2).q(menu)
    }

    override fun o(): Float {
        // The factor is negated before it is returned.
        return -(value as NestedScrollView).verticalScrollFactorCompat
    }

    override fun k(velocity: Float): Boolean {
        // A zero velocity starts nothing and returns false.
        if (velocity == 0.0f) {
            return false
        }
        // The running animation is stopped before the new fling starts.
        q()
        (value as NestedScrollView)
            .j(velocity.toInt())
        return true
    }

    override fun q() {
        (value as NestedScrollView).u.abortAnimation()
    }

    override fun f(menu: n.k): Boolean {
        val callback: Window.Callback? = (value as i.y_2).C.callback
        callback?.onMenuOpened(108, menu)
        // Returns true even when the window has no callback.
        return true
    }

    companion object {
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // The value must be exactly "1" under either the short or the long key form.
            return "1" == bundle.getString("gcm.n.e")
                    || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // For example, "gcm.n.title" becomes "title". Other keys are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}

// Moved aside from ActionCallback.kt: no caller left; SocialPlatforms.clearSelection and
// CreateShareRequestActivity.updateSendButton do not exist.
class ActionCallbackMovedAside(val value: Any?) {
    fun resetPlatforms() {
        val activity = value as CreateShareRequestActivity
        (activity.binding.socialPlatforms as SocialPlatforms).clearSelection()
        // The send button state is recomputed after the selection is cleared.
        CreateShareRequestActivity.updateSendButton(activity)
    }
}

// Moved aside in round 2 from ActionCallback.kt: the shortcut editor's text entry, which no call
// site reaches any more; it needs storage.EventShortcutStore and EditTalraRenActivity fields
// (eventId, groupId, shortcutId) that the screen does not have.
    fun ActionCallback.onTextEntered(s: String) {
        val filterTalraRenToLogActivity =
            (value as EditTalraRenActivity)
        val binding =
            filterTalraRenToLogActivity.binding

        // The name is trimmed. The entered text s is saved alongside it.
        val searchText =
            (binding.nameInput as EditText).text.toString().trim()

        val shortcutData =
            EventShortcutStore(
                filterTalraRenToLogActivity,
                0
            )

        shortcutData.save(
            filterTalraRenToLogActivity.eventId,
            filterTalraRenToLogActivity.groupId,
            filterTalraRenToLogActivity.shortcutId,
            searchText, s,
            SourceType.ANY
        )

        // The activity closes only after the save call returns.
        filterTalraRenToLogActivity.finish()
    }
