/*
 * Implements many unrelated callback interfaces in one class: tab-indicator geometry, typeface
 * lookup from weight and style, module version choice, media data-source setup, response mapping
 * and typed value reads. The companion functions tabIndicatorBounds and createTypeface do the
 * shared work. interpolateIndicator calls the first twice, and createDefault and createNamed go
 * through the second. Instances hold no state apart from variant, which map, toString and get
 * switch on; the companion also holds a mutable sharedInstance.
 */
package app.media.text

import app.data.parse.TypefaceStyles

import app.geometry.Rects

import app.share.TikTokShareController

import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.ResponseMapper2
import app.gallery.graphql.AiOptIn
import app.gallery.graphql.AiOptInData
import app.gallery.graphql.GalleryCollectionData
import app.gallery.graphql.GalleryCollection3
import app.api.reader.ResponseReader

import app.fonts.FontWeight
import app.fonts.GenericFontFamily
import app.fonts.PlatformTypefaces
import app.fonts.RequestListAdapter

import ai.user.status.ActionCallback

import app.dialogs.SelectionListener

import app.activityresult.DismissListener

import android.content.Context
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.View

import app.ui.Dimensions

import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.E3
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.material.tabs.TabLayout

import app.font.util.FontUtility
import app.font.util.FontUtilityFactory

import app.graphics.Outline
import app.graphics.RectangleOutline
import app.graphics.Shape

import app.units.Density
import app.units.LayoutDirection

import app.options.DecodeOptions

import app.transform.Transformer
import app.transform.basic.NoOpTransformer

import app.state.StateHolder

import app.anim.Interpolation

import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap

import app.tabs.ItemFragments

import app.provide.ObjectProvider

import app.text.watch.TitleTextWatcher

import app.components.ComponentFactory

import app.modules.ModuleVersionPolicy
import app.modules.ModuleVersions
import app.modules.selection.ModuleSelection

import app.counting.Countable

import app.handlers.Handler2
import app.handlers.Qualified

import app.decoders.DecoderFactory

import app.mapping.FieldMapper

import app.reporting.ErrorReporter
import app.reporting.ReportKey
import app.reporting.ReporterEntry

import app.binding.AiAssistEnrollBinding

// One class backs several callbacks; variant selects which behaviour the shared methods perform.
open class TextAndMediaDispatcher(val variant: Int) : TitleTextWatcher, TikTokShareController, ObjectProvider,
    PlatformTypefaces, SelectionListener, DismissListener, FieldMapper, Shape, ComponentFactory, FontUtility,
    ModuleVersionPolicy, Handler2, DecoderFactory {


    companion object{

        var sharedInstance: TextAndMediaDispatcher? = null

        // Content-sized indicator bounds, at least 24dp wide.
        @JvmStatic
        fun tabIndicatorBounds(tabs: TabLayout, tab: View?): RectF {
            // A missing tab yields an empty RectF at the origin, so interpolating toward or away
            // from it uses a left and right of zero.
            if (tab == null) {
                return RectF()
            }
            // Bounds shrink to content size only when tabs.U is false and the tab is an
            // ItemFragments; otherwise the tab's full view bounds are used.
            return if (!tabs.U && tab is ItemFragments) {
                val tabWidth = tab.contentWidth
                val tabHeight = tab.contentHeight
                val minWidth = Dimensions.dpToPx(tab.context, 24).toInt()
                // Content narrower than the 24dp minimum from Dimensions.dpToPx is widened to that
                // minimum; with a 48px minimum, content 30px wide becomes 48px, centred on the
                // tab.
                val finalWidth = if (tabWidth < minWidth) minWidth else tabWidth
                val tabLeft = tab.left
                val tabRight = tab.right
                val tabCenterX = (tabLeft + tabRight) / 2
                val tabTop = tab.top
                val tabBottom = tab.bottom
                val tabCenterY = (tabTop + tabBottom) / 2
                val halfWidth = finalWidth / 2
                // The vertical extent is the content height centred on the tab's middle, and
                // integer halving drops a pixel for odd sizes, so height 21 at centre 50 spans 40
                // to 60.
                val finalTop= tabCenterY-(tabHeight/2)
                val finalBottom = tabCenterY+(tabHeight/2)
                RectF((tabCenterX - halfWidth).toFloat(), finalTop.toFloat(), (halfWidth + tabCenterX).toFloat(), finalBottom.toFloat())
            } else {
                RectF(tab.left.toFloat(), tab.top.toFloat(), tab.right.toFloat(), tab.bottom.toFloat())
            }
        }

        @JvmStatic
        fun createTypeface(
            familyName: String?, fontWeight: FontWeight,
            fontStyle: Int
        ): Typeface? {
            // A style that sameStyle matches with 0, normal weight and no family name go straight
            // to Typeface.DEFAULT, skipping style conversion.
            if (RequestListAdapter.sameStyle(fontStyle, 0) &&
                fontWeight == FontWeight.NORMAL && (familyName == null || familyName.isEmpty())
            ) {
                return Typeface.DEFAULT
            }
            val androidTypefaceStyle = TypefaceStyles.toTypefaceStyle(fontWeight, fontStyle)
            // A null or empty family falls back to the platform default typeface for the converted
            // style.
            return if (familyName != null && familyName.isNotEmpty()) {
                Typeface.create(familyName, androidTypefaceStyle)
            } else {
                Typeface.defaultFromStyle(androidTypefaceStyle)
            }
        }
    }

    /**
     * The object read from the callback is cast to StateHolder, so any other type throws
     * ClassCastException.
     */
    override fun resolve(callback: ActionCallback): Any {
        val field = callback.readObject(true, FontUtilityFactory(1))
        return field as StateHolder
    }
    /**
     * Each call returns a new, empty, sorted concurrent map.
     */
    override fun construct(): Any {
       return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * The outline is a rectangle from offset zero with the given size; layout direction and
     * density are ignored.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
        return RectangleOutline(Rects.fromOffsetAndSize(0L, size))
    }

    override fun selectModule(
        context: Context,
        keyword: String,
        handler: ModuleVersions
    ): ModuleSelection {
        // A non-zero remote version selects 1 and skips the local lookup. Otherwise a non-zero
        // local version selects -1. When both are zero, selection keeps ModuleSelection's default.
        val k = ModuleSelection()
        k.remoteVersion = handler.getRemoteVersion(context, keyword, true)
        if(k.remoteVersion != 0){
            k.selection = 1

        }
        else{
            k.localVersion = handler.getLocalVersion(context, keyword)
            if(k.localVersion != 0) {
                k.selection = -1
            }
        }
        return k
    }

    override fun createDefault(
        weight: FontWeight,
        style: Int
    ): Typeface? {
        // Same as createTypeface with no family, so a matching style at normal weight yields
        // Typeface.DEFAULT.
        return createTypeface(null, weight, style)
    }


    override fun create(
        keyValue: AiAssistEnrollBinding
    ): Any {
         // The set's element type is only asserted by an unchecked cast, so a wrong element type
         // fails with ClassCastException inside the loop rather than here.
         val response = keyValue.setOf(Qualified.of(ReporterEntry::class.java)) as Set<ReporterEntry>
         val result =   ErrorReporter()
        result.values = HashMap()

        for(keyValue1 in response){
            // Every entry is stored under the same key ReportKey::class.java, so the map ends with
            // at most one value, taken from the last entry iterated.
            result.values.put(ReportKey::class.java, keyValue1.value)
        }

        return result

    }

    override fun initializeRetriever(
        retriever: MediaMetadataRetriever,
        fileDescriptor: Any
    ) {
        // fileDescriptor must be a ParcelFileDescriptor; any other type throws ClassCastException
        // before the retriever is touched.
        retriever.setDataSource((fileDescriptor as ParcelFileDescriptor).getFileDescriptor())
    }

    override fun createTransformer(
        option: DecodeOptions
    ): Transformer {
        return NoOpTransformer()
    }


    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun applyAsInt(
        fileDescriptor: Any
    ): Int {
        // Requires a Countable, and its count is returned unchanged.
        return (fileDescriptor as Countable).count()
    }

    override fun initializeExtractor(audio: MediaExtractor, fileDescriptor: Any) {
        // The same cast rule as initializeRetriever, applied to the extractor.
        audio.setDataSource((fileDescriptor as ParcelFileDescriptor).getFileDescriptor())
    }

    override fun createNamed(
        family: GenericFontFamily,
        weight: FontWeight,
        style: Int
    ): Typeface? {
        val weight1 = weight.value
        // Integer division buckets the weight by hundreds. 350 gives 3 and sans-serif-light, 700
        // gives 7 and sans-serif, and 950 gives 9 and sans-serif-black. Weights of 1100 or more,
        // or -100 or less, take the else branch.
        val weight2 = weight1/100
        val familyName = when {
            weight2 in 0..1 -> { // 0..100, 100..200
                "sans-serif-thin"
            }
            weight2 in 2..3 -> { // 200..300, 300..400
                "sans-serif-light"
            }
            weight2 == 4 -> { // 400..500
                "sans-serif"
            }
            weight2 == 5 -> { // 500..600
                "sans-serif-medium"
            }
            weight2 in 6..7 -> { // 600..700, 700..800
                "sans-serif"
            }
            weight2 in 8..10 -> { // 800..900, 900..1000
                "sans-serif-black"
            }
            else -> {
                "sans-serif"
            }
        }

        if (familyName.isEmpty()) return createTypeface("sans-serif", weight, style)

        var typeface = createTypeface(familyName, weight, style)

        // If the named typeface equals the one derived from Typeface.DEFAULT or the null-family
        // one, the name made no difference and sans-serif is requested instead; any other result
        // is returned as is.
        if (typeface !=
            Typeface.create(Typeface.DEFAULT, TypefaceStyles.toTypefaceStyle(weight, style)) &&
            typeface != createTypeface(null, weight, style)) {
            // Return if it has been resolved to something else.
            return typeface
        }

        typeface = createTypeface("sans-serif", weight, style)

        return typeface
    }

    override fun map(
        response: ResponseReader
    ): Any {
        // Variant 12 maps a possibly null gallery collection. Every other variant reads an AI
        // opt-in object and throws NullPointerException if the reader returns null.
        when (variant) {
            12 -> {
                val collection = response.readObject(GalleryCollectionData.FIELDS[0], ResponseMapper.GALLERY_COLLECTION) as GalleryCollection3?
                return GalleryCollectionData(collection)
            }
            else -> {
                val result = response.readObject(AiOptInData.FIELDS[0], ResponseMapper2.AI_OPT_IN)!!
                return AiOptInData(result as AiOptIn)
            }
        }
    }


    fun interpolateIndicator(
        tabLayout: TabLayout, startTab: View?, endTab: View?, fraction: Float, drawable: Drawable
    ) {
        val startBounds = tabIndicatorBounds(tabLayout, startTab)
        val endBounds = tabIndicatorBounds(tabLayout, endTab)
        // Only left and right are interpolated by fraction between the start and end bounds, after
        // truncating the float bounds to Int; the drawable keeps its current top and bottom.
        drawable.setBounds(
            Interpolation.lerp(startBounds.left.toInt(), fraction, endBounds.left.toInt()),
            drawable.bounds.top,
            Interpolation.lerp(startBounds.right.toInt(), fraction, endBounds.right.toInt()),
            drawable.bounds.bottom
        )
      return
    }


    /**
     * Both event callbacks do nothing.
     */
    override fun onEvent(requestCode: Int, data: Serializable?) {
        return
    }

    override fun onComplete() {
    }

    override fun toString(): String {
        return when (variant) {
            // Variant 20 identifies itself as RectangleShape; other variants use Object.toString.
            20 -> "RectangleShape"
            else -> super.toString()
        }
    }

    /**
     * Each branch calls get() on one static holder and discards the result, then reads a value
     * from another holder and casts it. Variants 2, 3, 4 and 9, and any unlisted variant, return
     * Boolean. Variant 5 returns Long, 6 and 7 narrow a Long to Int, and 8 returns a nullable
     * String. A value of any other type throws ClassCastException.
     */
    override fun get(): Any? {
        var field: Any?

        when(variant){
            2  -> {
                q3_2.i.get()
                val v2 = s3_2.a
                field = v2.a() as Boolean}

            3  -> {
                v3_2.i.get()
                val v2 = x3_2.c
                field = v2.a() as Boolean}

            4  -> {
                Z2_2.i.get()
                val v2 = a3_2.a
                field = v2.a() as Boolean}

            5  -> {
                e3_2.i.get()
                val v2 = g3_2.b
                field = v2.a() as Long}

            6  -> {
                e3_2.i.get()
                val v2 = g3_2.a0
                field = (v2.a() as Long).toInt()}

            7  -> {
                e3_2.i.get()
                val v2 = g3_2.q
                field = (v2.a() as Long).toInt()}

            8  -> {
                e3_2.i.get()
                val v2 = g3_2.G
                field = v2.a() as String?}

            9  -> {
                C3_2.i.get()
                val v2 = E3.b
                field = v2.a() as Boolean}

            else -> {
                m4_2.i.get()
                val v2 = o4_2.a
                field = v2.a() as Boolean}
        }




        return field
    }


}
