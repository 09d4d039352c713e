package app.font.util

import database.OpenCallback

import share.TikTokShareController

import app.gallery.graphql.Data
import app.gallery.graphql.GalleryCollection2
import app.gallery.graphql.LatestActionsCollection
import app.gallery.graphql.LatestActionsData
import app.gallery.graphql.MediaCollection3
import app.gallery.graphql.MyUploadsCollection
import app.gallery.graphql.ResponseAdapter
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.ResponseMapper2

import fonts.FontFamilyName
import fonts.FontStyle
import fonts.FontWeight
import fonts.PlatformFonts

import json.ResponseMapReader

import adapter.DataReader
import config.OpenHelperConfig
import factory.HolderFactory
import framework.FrameworkOpenHelper
import handler.Handler2
import logging.LogStore
import metrics.MetricsInfo
import modules.ModuleLoader
import modules.VersionProvider
import parsing.ErrorParser
import reader.ResponseReader
import scope.ParameterScope
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import state.StateHolder
import supply.ValueSupplier
import trace.StackTraceTrimmer

import android.content.Context
import android.graphics.Typeface

import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.l4
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.u4_2

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

import graphql.ErrorLocation
import graphql.GraphQLError

/*
 * More of class FontUtilityFactory: roles of decompiled library code merged into it (Compose
 * platform fonts and typefaces, gms measurement flags, SQLite open-helper factory, stack-trace
 * trimming, GraphQL error parsing ...) and the Data reader of kind 12, which no query builds and
 * whose ResponseAdapter.GALLERY/UPLOADS readers do not exist. The app uses only the
 * MediaUserLatestActions response mapper (kind 13), so this piece stays on the left-out list.
 */
class FontUtilityFactory(@JvmField val kind: Int) :
    ErrorParser, TikTokShareController, StackTraceTrimmer, DataReader,
    PlatformFonts, ValueSupplier, LogStore, OpenHelperFactory, HolderFactory, VersionProvider, Handler2 {

    constructor() : this(23) {
        LinkedHashSet<Any>(20)
    }

    // Keeps repeated frame cycles only up to a fixed number of copies.
    override fun collapseStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        var i = 0
        var repeatCount = 1
        var size = 0
        val cache = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(elements.size)

        while (i < elements.size) {
            val element = elements[i]
            var next = i
            var repeated = false
            // A frame seen before suggests a cycle whose length is the distance between the two
            // occurrences.
            val firstIndex = cache[element]
            if (firstIndex != null) {
                val period = i - firstIndex
                // The candidate cycle must fit entirely in the remaining frames before it is
                // compared, so the comparison never reads past the end.
                if (i + period <= elements.size) {
                    var index = 0
                    while (index < period && elements[firstIndex + index] == elements[i + index]) {
                        index++
                    }
                    // A full period matched: the cycle repeats. Once ten consecutive copies have
                    // been kept, further copies are skipped but still consumed.
                    if (index >= period) {
                        if (repeatCount < 10) {
                            System.arraycopy(elements, i, result, size, period)
                            size += period
                            repeatCount++
                        }
                        // Jumps to the last frame of the matched cycle; the loop's increment then
                        // lands on the first frame after it. For a period of 3 at index 6,
                        // scanning resumes at 9.
                        next = period - 1 + i
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                result[size] = elements[i]
                // Any frame outside a matched cycle ends the run, so the copy count starts over.
                size++
                repeatCount = 1
            }
            // Records the latest position of this frame, so the next period is measured from its
            // most recent occurrence.
            cache[element] = i
            i = next + 1
        }

        val trimmed = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(result, 0, trimmed, 0, size)

        @Suppress("UNCHECKED_CAST")
        return if (size < elements.size) {
            trimmed as Array<StackTraceElement>
        } else {
            elements
        }
    }

    override fun reset() {}

    companion object {
        @JvmField
        var instance: FontUtilityFactory? = null

        @JvmStatic
        fun createTypeface(fontFamily: String?, weight: FontWeight, flags: Int): Typeface? {
            // Only regular style, normal weight and no family name map straight to the shared
            // default typeface; every other case builds a weighted typeface.
            val actualWeight = if (FontStyle.matches(flags, 0) && weight == FontWeight.Normal && (fontFamily == null || fontFamily.isEmpty())) {
                return Typeface.DEFAULT
            } else {
                weight.value
            }
            // A named family is resolved first so the weight and italic flag are applied on top of
            // it.
            val baseTypeface = if (fontFamily != null) Typeface.create(fontFamily, 0) else Typeface.DEFAULT
            // The boolean argument is the italic flag, taken from the style bit checked with value
            // 1.
            return Typeface.create(baseTypeface, actualWeight, FontStyle.matches(flags, 1))
        }
    }

    override fun getIdentifierFlag(context: Context, identifier: String, type: Boolean): Int {
        return ModuleLoader.getRemoteVersion(context, identifier, type)
    }

    override fun logEvent(id: Long, name: String) {}

    override fun createHolder(scope: ParameterScope): Any {
        return StateHolder()
    }

    override fun isSizeValid(size: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun get(): Any? {
        // The constructor argument picks which stored value is returned; any kind not listed falls
        // through to the last branch.
        return when (kind) {
            2 -> {
                l4.i.get()
                n4_2.h.a() as Boolean
            }
            3 -> {
                r4_2.i.get()
                t4_2.b.a() as Boolean
            }
            4 -> {
                O3_2.i.get()
                Q3_2.a.a() as Boolean
            }
            5 -> {
                e3_2.i.get()
                g3_2.N.a() as Long
            }
            6 -> {
                e3_2.i.get()
                g3_2.y.a() as Long
            }
            7 -> {
                f4_2.i.get()
                (h4_2.d.a() as Long).toInt()
            }
            8 -> {
                e3_2.i.get()
                g3_2.I.a() as String?
            }
            9 -> {
                e3_2.i.get()
                g3_2.c.a() as Boolean
            }
            else -> {
                s4.i.get()
                u4_2.d.a() as Boolean
            }
        }
    }

    override fun getBaseline(): Float {
        return 0.0f
    }

    fun readData(reader: ResponseReader): Any {
        return when (kind) {
            12 -> {
                val fields = Data.fields
                // Fields are read by position, so the order must match the field list of the data
                // type.
                val gallery = reader.readObject(fields[0], ResponseAdapter.GALLERY) as GalleryCollection2?
                val media = reader.readObject(fields[1], ResponseMapper.MEDIA) as MediaCollection3?
                val uploads = reader.readObject(fields[2], ResponseAdapter.UPLOADS) as MyUploadsCollection?
                Data(gallery, media, uploads)
            }
        }
    }

    override val metrics: MetricsInfo
        get() = throw IllegalStateException("not implemented")

    override fun createDefaultTypeface(weight: FontWeight, italic: Int): Typeface? = createTypeface(null, weight, italic)

    override fun createSansSerifTypeface(fontFamily: FontFamilyName, weight: FontWeight, italic: Int): Typeface? {
        return createTypeface("sans-serif", weight, italic)
    }

    override fun getIdentifier(context: Context, identifier: String): Int {
        return ModuleLoader.getLocalVersion(context, identifier)
    }

    override fun getLabel(): String? {
        return null
    }

    override fun parseResponse(body: ResponseMapReader): Any {
        val source = body.readMap()
        val locations = ArrayList<ErrorLocation>()
        val attributes = HashMap<Any?, Any?>()
        var message = ""
        for (entry in source.entries) {
            if ("message" == entry.key) {
                // A message that is absent or null becomes an empty string rather than null.
                message = entry.value?.toString() ?: ""
            } else if ("locations" == entry.key) {
                val list = entry.value as List<Map<*, *>?>?
                list?.forEach { map ->
                    var line: Long = -1
                    var column: Long = -1
                    map?.forEach { location ->
                        if ("line" == location.key) {
                            // Throws if the value is not numeric, so malformed locations fail
                            // instead of being skipped.
                            line = (location.value as Number).toLong()
                        } else if ("column" == location.key) {
                            column = (location.value as Number).toLong()
                        }
                    }
                    // Every entry in the list yields a location, including a null map, which gives
                    // minus one for both values.
                    locations.add(ErrorLocation(line, column))
                }
            } else if (entry.value != null) {
                attributes[entry.key] = entry.value
            }
        }
        return GraphQLError(message, locations, attributes)
    }

    override val scale: Float
        get() = 1.0f

    override fun hasKerning(value: Float): Boolean {
        return false
    }

    override fun createList(): Any = ArrayList<Any>()

    override fun createLoader(request: OpenHelperConfig): OpenHelper {
        return FrameworkOpenHelper(request.context as Context?,
            request.name as String?,
            request.callback as OpenCallback?, request.noBackupDirectory, request.allowDataLoss)
    }

    override fun isEmpty(): Boolean = true
}
