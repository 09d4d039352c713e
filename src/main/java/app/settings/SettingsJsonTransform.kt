/*
 * Combines several unrelated roles in one class, with the kind field steering only supply and map.
 * supply calls get() on a holder object and then returns a config value cast to Long, Int or
 * Boolean. map builds a one-boolean result from a response reader. fromJson turns a settings JSON
 * object into Settings, filling in defaults for absent keys, and applyCardElevation syncs a card's
 * drawable with its padding options. The companion object holds byte helpers for Base64 and hex
 * decoding, length-prefixed protocol names and UTF-8 strings.
 */
package app.settings

import binding.ActivityBinding

import checks.Bounds

import analytics.ValueProvider

import okhttp3.Protocol

import mapping.ResultFactory

import queries.StatusResult
import queries.ToggleResult

import graphql.ValueHolder

import crash.FeatureFlags

import config.Settings
import config.SettingsTransform

import encoding.HexDigits

import loading.LoadOption

import androidx.cardview.widget.CardView

import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.l4
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.z4_2

import session.SessionConfig

import util.ArrayUtils
import util.CollectionUtils

import java.security.MessageDigest
import java.util.Arrays

import runtime.RuntimeKey

import com.apollographql.apollo.api.internal.ResponseFieldMapper

import org.json.JSONException
import org.json.JSONObject

import timing.TimeSource

import bytes.Base64Alphabet
import okio.Buffer
import bytes.Bytes

import card.PaddedDrawable
import card.ShadowMetrics

import com.apollographql.apollo.api.internal.ResponseReader

import text.Encodings

import cache.KeyUpdater

import kotlin.math.ceil

/**
 * kind is read only by supply and map; every other method behaves the same for any kind.
 */
class SettingsJsonTransform (@JvmField val kind: Int) : ValueProvider, ResultFactory, ResponseFieldMapper<Any>, SettingsTransform, LoadOption, RuntimeKey, KeyUpdater {
    /**
     * Each branch first calls get() on a holder, then reads a value with a() and casts it; the Int
     * branches keep only the low 32 bits of the Long through toInt. Any kind not listed falls to
     * the last branch, and a stored value of another type throws ClassCastException.
     */
    override fun supply(): Any {
        return when (kind) {
            5 -> {
                e3_2.i.get()
                (g3_2.p.a() as Long).toInt()
            }

            6 -> {
                e3_2.i.get()
                g3_2.w.a() as Long
            }

            8 -> {
                e3_2.i.get()
                g3_2.M.a() as Long
            }

            9 -> {
                e3_2.i.get()
                (g3_2.u.a() as Long).toInt()
            }

            3 -> {
                l4.i.get()
                n4_2.k.a() as Boolean
            }

            7 -> {
                f4_2.i.get()
                h4_2.e.a() as Long
            }

            4 -> {
                e3_2.i.get()
                (g3_2.U.a() as Long).toInt()
            }

            10 -> {
                x4_2.i.get()
                z4_2.a.a() as Boolean
            }

            else -> {
                e3_2.i.get()
                (g3_2.Z.a() as Long).toInt()
            }
        }
    }

    override fun update(
        item2: ByteArray?,
        item: Any?,
        messageDigest: MessageDigest
    ) {
    }

    /**
     * Kind 13 builds a StatusResult and every other kind builds a ToggleResult, each from a
     * boolean read from the first response field.
     */
    override fun map(reader: ResponseReader): Any {
        return when (kind) {
            13 -> {
                val b = reader.readBoolean(StatusResult.RESPONSE_FIELDS[0])
                StatusResult(b)
            }
            else -> {
                val b = reader.readBoolean(ToggleResult.RESPONSE_FIELDS[0])
                ToggleResult(b)
            }
        }

    }

    /**
     * Only features is required, since getJSONObject throws JSONException when it is missing.
     * Absent keys get the defaults given below: a cache duration of 3600, an upload rate of 10.0,
     * a backoff base of 1.2 and a step of 60 seconds.
     */
    @Throws(JSONException::class)
    override fun fromJson(cacheKey: TimeSource, settingsJson: JSONObject): Settings {
        settingsJson.optInt("settings_version", 0)
        val cacheDuration = settingsJson.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepSeconds = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60)

        // With no session object, the same default of 8 comes from an empty JSONObject, and the
        // second argument is 2 in both branches.
        val sessionData = if (settingsJson.has("session")) {
            val session = settingsJson.getJSONObject("session")
            SessionConfig(
                session.optInt("max_custom_exception_events", 8),
                2
            )
        } else {
            SessionConfig(
                JSONObject().optInt("max_custom_exception_events", 8),
                2
            )
        }

        val features = settingsJson.getJSONObject("features")
        val featuresData = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )

        // Without expires_at, a cache_duration of 3600 gives the current time plus 3,600,000
        // milliseconds; the 1000L makes the product a Long, so large durations do not overflow
        // Int.
        val expiresAt = if (settingsJson.has("expires_at")) {
            settingsJson.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }

        return Settings(
            expiresAt,
            sessionData,
            featuresData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepSeconds
        )
    }

    /**
     * Applies the elevation to the card.
     */
    fun applyCardElevation(delegate: ActivityBinding, elevation: Float) {
        // The drawable is changed, re-bounded and invalidated only when the elevation or one of
        // the two padding flags differs, which avoids redundant redraws.
        val drawable = delegate.background as PaddedDrawable
        val cardView = delegate.cardView as CardView
        val useCompatPadding: Boolean = cardView.useCompatPadding
        val preventCornerOverlap: Boolean = cardView.preventCornerOverlap

        if (elevation != drawable.padding || drawable.compatPadding != useCompatPadding || drawable.cornerOverlap != preventCornerOverlap) {
            drawable.padding = elevation
            drawable.compatPadding = useCompatPadding
            drawable.cornerOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }

        // Without compat padding no shadow space is reserved; otherwise the padding comes from the
        // drawable's stored padding and radius and is rounded up to whole pixels so a fractional
        // shadow extent is not cut off.
        if (!cardView.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            val shadowDrawable = delegate.background as PaddedDrawable
            val elevation = shadowDrawable.padding
            val maxElevation = shadowDrawable.radius
            val preventCornerOverlap: Boolean = cardView.preventCornerOverlap
            val sX = ceil(ShadowMetrics.horizontalPadding(elevation, maxElevation, preventCornerOverlap).toDouble()).toInt()
            val sY = ceil(ShadowMetrics.verticalPadding(elevation, maxElevation, preventCornerOverlap).toDouble()).toInt()
            delegate.setShadowPadding(sX, sY, sX, sY)
        }
    }

    /**
     * Returns the holder's value unchanged.
     */
    override fun produce(holder: ValueHolder): Any {
        return holder.value()
    }

    companion object {

        /**
         * Volatile, so a write made on one thread is seen by readers on other threads.
         */
        @JvmField
        @Volatile
        var instance: SettingsJsonTransform? = null

        @JvmStatic
        fun isDalvik(): Boolean {
            // Calling equals on the literal gives false, not an exception, when the property is
            // absent.
            return "Dalvik".equals(System.getProperty("java.vm.name"))
        }

        @JvmStatic
        fun ofBytes(data: ByteArray): Bytes {
            Bytes.EMPTY
            // Wraps the whole array, from offset 0 to its full length.
            val length = data.size
            Bounds.checkRange(data.size, 0, length)
            return Bytes(ArrayUtils.copyRange(data, 0, length))
        }

        /**
         * Trailing padding and whitespace are dropped first, whitespace inside the string is
         * skipped, and both the + / and - _ alphabets are accepted. Any other character returns
         * null.
         */
        @JvmStatic
        fun decodeBase64(s: String): Bytes? {
            Base64Alphabet.STANDARD
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // limit*6/8, rounded down, is the most bytes the characters can yield; for example, 4
            // characters give 3 and 3 characters give 2.
            val decoded = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = s[pos]
                val bits: Int
                if (c in 'A'..'Z') bits = c - 'A' else if (c in 'a'..'z') bits =
                    c - 'a' + 26 else if (c in '0'..'9') bits =
                    c - '0' + 52 else if (c == '+' || c == '-') bits =
                    62 else if (c == '/' || c == '_') bits = 63 else if (c == '\n' || c == '\r'
                    || c == ' ' || c == '\t'
                ) continue else return null
                // Each character adds 6 bits, so every 4 characters complete 24 bits and emit 3
                // bytes; bits from earlier groups stay in word but are masked off when bytes are
                // taken.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    decoded[outCount++] = (word shr 16 and 0xff).toByte()
                    decoded[outCount++] = (word shr 8 and 0xff).toByte()
                    decoded[outCount++] = (word and 0xff).toByte()
                }
            }

            when (inCount % 4) {
                1 ->                 // A single leftover character can't form a whole byte.
                    return null

                // Two leftover characters hold 12 bits, enough for one byte; for example, "TQ"
                // gives 19 and 16, word 1232, shifted left 12 and right 16 to give 77.
                2 -> decoded[outCount++] = (word shl 12 shr 16).toByte()
                // Three leftover characters hold 18 bits; shifting 6 more fills 24 bits, and the
                // top two bytes are emitted.
                3 -> {
                    word = word shl 6
                    decoded[outCount++] = (word shr 16 and 0xff).toByte()
                    decoded[outCount++] = (word shr 8 and 0xff).toByte()
                }
            }

            // Trim the buffer in case fewer bytes were decoded than the maximum.
            return if (outCount == decoded.size) Bytes(decoded) else Bytes(
                Arrays.copyOf(
                    decoded,
                    outCount
                )
            )
        }

        @JvmStatic
        fun decodeHex(s: String): Bytes {
            // Each byte needs two digits, so an odd length is rejected; the first digit of a pair
            // is shifted into the high nibble and added to the second.
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $s")
            }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.decode(s[i * 2]) shl 4
                val d2 = HexDigits.decode(s[i * 2 + 1])
                result[i] = (d2 + d1).toByte()
            }
            return Bytes(result)
        }

        /**
         * Writes each name as a single length byte followed by its UTF-8 bytes, so a name of 8
         * characters takes 9 bytes.
         */
        @JvmStatic
        fun encodeProtocols(protocolIds: List<Protocol>): ByteArray {
            val result = Buffer()
            for (protocol in protocolNames(protocolIds)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        /**
         * Drops HTTP_1_0, keeps the order of the rest and uses each protocol's toString as its
         * name.
         */
        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }

            val result = ArrayList<String>(CollectionUtils.sizeOrDefault(filtered))
            for (protocol in filtered) {
                result.add(protocol.toString())
            }
            return result
        }

      @JvmStatic
      fun encodeUtf8(s: String): Bytes {
          // The source string is stored in the result's utf8 field alongside the encoded bytes.
          val bytes = s.toByteArray(Encodings.UTF_8)
          val result = Bytes(bytes)
          result.utf8 = s
          return result
      }

    }

}
