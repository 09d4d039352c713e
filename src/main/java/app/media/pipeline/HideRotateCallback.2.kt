package app.media.pipeline

import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import android.view.View
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.r3_2
import com.lornera.greenfly.model.SimpleCallback
import app.audio.encode.Encoder
import app.gallery.graphql.CompanyCollectionData
import app.gallery.graphql.MarkMediaAsUnfavoritedData
import app.gallery.graphql.ResponseAdapter
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.ResponseMapper2
import app.gallery.graphql.UserQueryData
import app.gallery.graphql.CompanyCollection2
import app.gallery.graphql.CurrentUserInfo
import app.gallery.graphql.CurrentUserStatistics
import app.gallery.graphql.User2
import app.gallery.graphql.UserProfile2
import java.util.TreeSet
import viewcompat.RequestListAdapter
import legacyview.LegacyViewController
import frames.Frame
import bitmaps.BitmapTarget
import responses.ResponseReader
import events.Listener
import providers.Provider
import progress.ProgressListener
import holders.Holder
import observers.Observer
import suppliers.Supplier
import analytics.AppController

/*
 * More of class HideRotateCallback: roles of decompiled library code merged into it (gms
 * measurement flags, LiTr's passthrough frame copy for AudioEncoderPipeline, Gson's TreeSet
 * constructor, Fresco and window-insets pieces) and the CompanyCollectionData reader of kind 12,
 * whose data class and ResponseAdapter readers do not exist (the app loads company user fields
 * through CompanyFieldsRepository). The app uses the rotate-roadblock callback (kind 20) and the
 * response mappers of kinds 13 and 14, so this piece stays on the left-out list.
 */
class HideRotateCallback : Supplier, SimpleCallback, Encoder, ProgressListener, Holder, Listener, Provider, Observer {
    val event_flag: Int

    constructor(view: View) {
        // Flag 23 matches no branch, so flagValue takes the else path and map builds
        // UserQueryData.
        event_flag = 23
        // the created objects are not kept
        if (Build.VERSION.SDK_INT >= 30) {
            RequestListAdapter(view)
        } else {
            LegacyViewController(view)
        }
    }
    constructor(p: AnimatedFactoryV2Impl){
        // Flag 21 also takes the else paths in flagValue and map.
        event_flag = 21
    }
    /**
     * Flags 3 and 4 return Boolean, 5 and 9 String?, 6 and 7 Long, 8 and 10 Int, and all others
     * Boolean. Each branch calls get on i before reading, and a stored value of another type
     * throws ClassCastException.
     */
    override fun flagValue(): Any? {
        return when(event_flag){
            3 -> {
                p3_2.i.get()
                return r3_2.c.a() as Boolean
            }
            4 -> {
                p3_2.i.get()
                return r3_2.a.a() as Boolean
            }
            5 -> {
                e3_2.i.get()
                return g3_2.l.a() as String?
            }
            6 -> {
                e3_2.i.get()
                return g3_2.C.a() as Long
            }
            7 -> {
                f4_2.i.get();
                return h4_2.b.a() as Long;
            }
            8 -> {
                e3_2.i.get()
                // toInt keeps only the low 32 bits, e.g. 4294967297L becomes 1.
                return (g3_2.v.a() as Long).toInt()
            }
            9 -> {
                e3_2.i.get()
                return g3_2.f.a() as String?
            }
            10 -> {
                j3_2.i.get()
                return (l3_2.a.a() as Long).toInt();
            }
            else -> {
                Z3_2.i.get()
                b4_2.a.a() as Boolean
            }
        }
    }
    override fun onFinished() {

    }
    override fun get(): Any {
        return true
    }
    /**
     * Both frames must be non-null, or !! throws NullPointerException; a frame without a buffer
     * throws IllegalArgumentException.
     */
    override fun process(sf: Frame?, tf: Frame?) {
        val sourceData = sf!!.buffer
        if (sourceData != null) {
            val targetData = tf!!.buffer
            if (targetData != null) {
                targetData.put(sourceData)

                // Flip makes the copied bytes readable from position 0.
                targetData.flip()

                // Offset 0 matches the flipped buffer; size, timestamp and flags are copied so the
                // target describes the same sample.
                tf.info.offset = 0
                tf.info.size = sf.info.size
                tf.info.presentationTimeUs = sf.info.presentationTimeUs

                tf.info.flags = sf.info.flags
                return
            }
        }
        throw IllegalArgumentException("Source or target frame doesn't have a buffer, cannot process it!")
    }
    override fun construct(): Any {
        // Returns a new empty set on every call; natural ordering means elements must be mutually
        // comparable.
        return TreeSet<Any>()
    }
    fun map(reader: ResponseReader): Any {
        return when(event_flag) {
            12 -> {
                // A null list or a null element fails on !! with NullPointerException.
                return CompanyCollectionData(
                        companies = reader.readList(
                                CompanyCollectionData.FIELDS[0],
                                ResponseAdapter.ADAPTER_22
                        )!!.map { it2 ->
                            it2!!
                        },
                        root = reader.readObject(
                                CompanyCollectionData.FIELDS[1],
                                ResponseAdapter.ADAPTER_23
                        ) as User2?
                )
            }
        }
    }
    override fun onBitmapReady(holder: BitmapTarget?, bitmap: Bitmap?) {}
    override fun release() {}

    companion object {
        @JvmStatic
        fun isMainThread(): Boolean {
            // Also false on a thread with no looper, because myLooper then returns null.
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }
}
