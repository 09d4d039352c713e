/*
 * Implements several unrelated callbacks on one class whose constructor argument `kind` selects
 * behavior in two methods. It provides bitmap allocation and recycling, a fixed analytics event, a
 * Crashlytics logging stub, GraphQL response mapping, flag-value reads and job-runner
 * construction. map and zza branch on kind, and the other members ignore it. The companion adds
 * standalone helpers: grouping media into albums, querying MediaStore, a signed piecewise-linear
 * table lookup, string-to-Path conversion, and a lazily created shared instance with kind 0.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import app.analytics.AnalyticsWrapper
import app.bitmap.BitmapPool
import app.crash.AnalyticsEventLogger
import app.flags.FlagSupplier
import app.gallery.Album
import app.gallery.MediaItem
import app.graphql.FlagData
import app.graphql.QueryData
import app.graphql.QueryDataReaders
import app.graphql.ScreenData
import app.graphql.ScreenDataReaders
import app.io.Buffer
import app.io.Path
import app.io.internal.PathFactory
import app.jobs.JobConfig
import app.jobs.JobInfo
import app.jobs.JobRunner
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import app.schedule.Schedule
import app.text.TextCheck
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.W3
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.r3_2
import com.lornera.greenfly.model.SimpleCallback
import java.io.File
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * map uses 12 and 13 and treats every other value as its default; zza uses 3 through 10 and
 * otherwise falls back to its own default.
 */
class ShowRotateCallback(@JvmField val kind: Int) : BitmapSource, AnalyticsEventLogger, ResponseFieldMapper<Any>, BitmapPool,
    FlagSupplier, TextCheck, SimpleCallback {

    /**
     * The view is ignored; kind 23 matches no case, so map returns ScreenData and zza takes its
     * default branch.
     */
    constructor(view: View) : this(23)

    override fun onLevelChanged(newLevel: Int) {
    }

    /**
     * createBitmap and obtainBitmap both allocate a fresh bitmap each call; nothing is reused from
     * earlier recycleBitmap calls.
     */
    override fun createBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun obtainBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // After recycle the bitmap's pixels are released, and it must not be drawn or read again.
        bitmap.recycle()
    }

    override fun clear() {
    }

    override fun execute() {
        // The event name is fixed, so every call records the same event through the
        // AnalyticsWrapper singleton.
        AnalyticsWrapper.getInstance().trackEvent("Expert: Camera - Rotate Screen Roadblock")
    }

    override fun logEvent(eventParams: Bundle) {
        // Priority 3 is Log.DEBUG, so the message is written only when debug logging is enabled
        // for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun map(reader: ResponseReader): Any {
        when (kind) {
            12 -> {
                // Fields are read in FIELDS order, indexes 0 to 5, and passed positionally to the
                // constructor, so the two orders must match.
                val fields = QueryData.FIELDS
                val first = reader.readObject(fields[0], QueryDataReaders.FIRST)
                val second = reader.readObject(fields[1], QueryDataReaders.SECOND)
                val third = reader.readObject(fields[2], QueryDataReaders.THIRD)
                val fourth = reader.readObject(fields[3], QueryDataReaders.FOURTH)
                val fifth = reader.readObject(fields[4], QueryDataReaders.FIFTH)
                val sixth = reader.readObject(fields[5], QueryDataReaders.SIXTH)
                return QueryData(first, second, third, fourth, fifth, sixth)
            }
            13 -> {
                // Kind 13 reads a single boolean from the first field.
                val value = reader.readBoolean(FlagData.FIELDS[0])
                return FlagData(value)
            }
            else -> {
                val fields = ScreenData.FIELDS
                val first = reader.readObject(fields[0], ScreenDataReaders.FIRST)
                val second = reader.readObject(fields[1], ScreenDataReaders.SECOND)
                val third = reader.readObject(fields[2], ScreenDataReaders.THIRD)
                val fourth = reader.readObject(fields[3], ScreenDataReaders.FOURTH)
                val fifth = reader.readObject(fields[4], ScreenDataReaders.FIFTH)
                val sixth = reader.readObject(fields[5], ScreenDataReaders.SIXTH)
                return ScreenData(first, second, third, fourth, fifth, sixth)
            }
        }
    }

    /**
     * Every call creates its own single-thread executor for the returned runner, and the Schedule
     * takes its interval and initial delay from config.
     */
    fun createRunner(config: JobConfig): JobRunner {
        val id = config.id
        val type = config.type
        val tag = config.tag
        val listener = config.listener
        val info = JobInfo(id, type, tag, listener)
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        val initialDelay = config.initialDelay
        val interval = config.interval
        val schedule = Schedule()
        schedule.interval = interval
        schedule.delay = initialDelay
        return JobRunner(info, config.constraints, schedule, config.extras, listener, service)
    }

    fun accepts(sequence: CharSequence): Boolean {
        return false
    }

    override fun zza(): Any {
        // Each branch first calls get on one holder, then reads one value; kinds 3, 5, 8 and 10
        // narrow a Long with toInt, which keeps only the low 32 bits.
        when (kind) {
            3 -> {
                e3_2.i.get()
                return (g3_2.Q.a() as Long).toInt()
            }
            4 -> {
                p3_2.i.get()
                return r3_2.b.a() as Boolean
            }
            5 -> {
                e3_2.i.get()
                return (g3_2.Y.a() as Long).toInt()
            }
            6 -> {
                e3_2.i.get()
                return g3_2.O.a() as Long
            }
            7 -> {
                f4_2.i.get()
                return h4_2.f.a() as String
            }
            8 -> {
                e3_2.i.get()
                return (g3_2.n.a() as Long).toInt()
            }
            9 -> {
                e3_2.i.get()
                return g3_2.H.a() as Long
            }
            10 -> {
                e3_2.i.get()
                return (g3_2.R.a() as Long).toInt()
            }
            else -> {
                U3_2.i.get()
                return W3.a.a() as Boolean
            }
        }
    }

    companion object {

        /**
         * getInstance fills this in on first use, but as a public var it can also be assigned
         * directly.
         */
        @JvmField
        var instance: ShowRotateCallback? = null

        @JvmStatic
        fun toAlbum(entry: Map.Entry<Long, List<MediaItem>>): Album {
            return Album(entry.key, entry.value[0].bucketName, entry.value[0].thumbnailPath, entry.value)
        }

        @JvmStatic
        fun queryMedia(context: Context, type: MediaType): List<MediaItem> {
            // The duration column is added only for VIDEO, so the projection has eight columns for
            // video and seven otherwise.
            val columns = mutableListOf(
                "_id", "_data", "_size", "mime_type", "bucket_id", "bucket_display_name", "date_added"
            )
            if (type == MediaType.VIDEO) {
                columns.add("duration")
            }
            val projection = columns.toTypedArray()
            // Empty files are skipped on API 29 and above.
            val selection = if (Build.VERSION.SDK_INT >= 29) "_size > 0" else null
            // Rows come newest first by date_added, and a null cursor yields an empty list.
            val cursor = context.contentResolver.query(type.contentUri, projection, selection, null, "date_added DESC")
                ?: return emptyList()
            // use closes the cursor even if mapping throws; the sequence hands back the same
            // cursor each step, and its laziness makes map read each row before the next
            // moveToNext, while filterNotNull drops rows that fromCursor turns into null.
            return cursor.use { rows ->
                generateSequence { if (rows.moveToNext()) rows else null }
                    .map { MediaItem.fromCursor(it, type) }
                    .filterNotNull()
                    .toList()
            }
        }

        // Looks up the value for a key in a sorted table, interpolating linearly between entries.
        @JvmStatic
        fun interpolate(value: Float, keys: FloatArray, values: FloatArray): Float {
            // keys must be sorted ascending and values at least as long; the lookup uses the
            // magnitude and restores the sign. For keys [1,2], values [10,30] and value -1.5, the
            // result is -(20*0.5+10) = -20.
            val abs = Math.abs(value)
            val signum = Math.signum(value)
            var index = Arrays.binarySearch(keys, abs)
            val result: Float
            if (index >= 0) {
                result = signum * values[index]
            } else {
                // binarySearch returns -(insertionPoint)-1 on a miss, so incrementing and negating
                // recovers the insertion point; for 1.5 in [1,2] it returns -2, giving 1.
                index++
                val insertionPoint = -index
                val lowerIndex = insertionPoint - 1
                val lastIndex = keys.size - 1
                var interpolated = 0.0f
                // Past the last key the last ratio is extrapolated from the origin using the
                // signed value; with a last entry of (2,30), value 4 gives 60, and a zero last key
                // gives 0.
                if (lowerIndex >= lastIndex) {
                    val lastKey = keys[keys.size - 1]
                    val lastValue = values[keys.size - 1]
                    if (lastKey != 0.0f) {
                        interpolated = lastValue / lastKey * value
                    }
                } else {
                    val endValue: Float
                    val endKey: Float
                    val startKey: Float
                    val startValue: Float
                    // Below the first key the interpolation starts from (0,0); with a first entry
                    // of (1,10), value 0.5 gives 5.
                    if (lowerIndex == -1) {
                        endKey = keys[0]
                        endValue = values[0]
                        startKey = 0.0f
                        startValue = 0.0f
                    } else {
                        startKey = keys[lowerIndex]
                        endKey = keys[insertionPoint]
                        startValue = values[lowerIndex]
                        endValue = values[insertionPoint]
                    }
                    // The fraction is clamped to [0,1], and equal neighbouring keys give fraction
                    // 0, which returns the start value.
                    interpolated = signum * ((endValue - startValue) *
                        Math.max(0.0f, Math.min(1.0f, if (startKey == endKey) 0.0f else (abs - startKey) / (endKey - startKey))) +
                        startValue)
                }
                result = interpolated
            }
            return result
        }

        @JvmStatic
        fun toPath(path: String): Path {
            // The string is written as UTF-8 into a Buffer, and PathFactory parses it with false
            // as its second argument.
            val buffer = Buffer()
            buffer.writeUtf8(path)
            return PathFactory.toPath(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): Path {
            val path = file.toString()
            return toPath(path)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ShowRotateCallback {
            // @Synchronized locks on the companion, so concurrent first calls create only one
            // kind-0 instance.
            return instance ?: ShowRotateCallback(0).also { instance = it }
        }
    }
}
