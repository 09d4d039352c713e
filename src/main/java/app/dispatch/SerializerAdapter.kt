/*
 * Adapts one payload object to many callback and marshalling roles, with the integer kind choosing
 * how the untyped value field is read. Kind 24 gets a count-one latch that the success, failure
 * and cancel callbacks all count down, and most other kinds given no value get an empty node
 * array. The store methods delegate to a FileStore held in value. parseSettings reads value as a
 * TimeSource and onEvent reads it as an AnalyticsHost. The two marshal overloads write GraphQL
 * input variables or response objects, and the fragment kinds recurse through a fresh
 * SerializerAdapter of kind 25 or 26, so each kind must be paired with a value of the type its
 * branch casts to.
 */
package app.dispatch

import runners.LogEventTask

import analytics.AnalyticsHost
import analytics.Environment
import analytics.EventListener

import queries.ContainerResult
import queries.CountResult
import queries.FilterVariables
import queries.FlagResult
import queries.FragmentResult
import queries.HolderResult
import queries.ItemResult
import queries.ListResult
import queries.ListWriters
import queries.MediaInput
import queries.NamedResult
import queries.PageResult
import queries.PairResult
import queries.StatsResult
import queries.SwitchResult
import queries.TextResult
import queries.TotalsResult
import queries.WrapperResult

import graphql.DetailFragment
import graphql.EntryFragment
import graphql.FilterMarshaller
import graphql.ItemFragment
import graphql.NamePair
import graphql.TagWriters

import app.filter.IdScalarType
import types.FilterInput

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.apollographql.apollo.api.internal.InputFieldWriter

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.flow.Flow

import com.apollographql.apollo.api.ResponseField

import org.json.JSONException
import org.json.JSONObject

import store.FileStore
import store.Store

import components.Component

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import flows.TransformBlock

import functions.SuspendTransform

import continuations.Resumable

import com.apollographql.apollo.api.internal.ResponseWriter
import binding.KindMarshaller

import common.FallbackTransform
import common.ValueMarshaller

import marshal.ObjectMarshaller

import writer.DataMarshaller

import config.Settings
import config.SettingsTransform

import app.settings.SettingsJsonTransform

import timing.TimeSource

import arrays.GrowableArray

import nodes.Node

/**
 * Every method casts value to the type its own role needs, so only the methods matching the kind
 * and value a caller chose can run without a ClassCastException.
 */
class SerializerAdapter: Store, Component, EventListener, InputFieldMarshaller, ResponseFieldMarshaller, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    /**
     * Fixed at construction; read by the one-argument constructor and both marshal overloads to
     * pick a branch.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped payload whose expected type depends on kind and on which interface method is called;
     * Java callers can reassign it directly as a field.
     */
    @JvmField
    var value: Any? = null

    /**
     * Takes the caller's payload as is, so none of the per-kind defaults below are created.
     */
    constructor( kind: Int,  value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Builds the default payload for kinds that need no caller-supplied value.
     */
    constructor( kind: Int) {
        this.kind = kind
        when (kind) {
            // With a count of one, the first of onSuccess, onFailure or onCanceled releases any
            // waiter, and later countDown calls on a zero count change nothing.
            24 -> value = CountDownLatch(1)
            // Kind 4 starts without a value.
            4 -> {}

            else -> value = GrowableArray(arrayOfNulls<Node>(16))
        }
    }


    /**
     * Wraps the transform in a TransformBlock with a null second argument and returns whatever the
     * FileStore's update returns for that continuation.
     */
    override fun update(transform: SuspendTransform, continuation: Resumable): Any {
        val block = TransformBlock(transform, null)
        return (value as FileStore).update(block, continuation)
    }

    /**
     * Cancellation releases the latch just as success and failure do, so a waiter cannot tell the
     * three outcomes apart from the latch alone.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    /**
     * Only settings version 3 gets SettingsJsonTransform; any other number, for example 2 or 4,
     * logs an error and falls back to FallbackTransform, and both are created with kind 15. getInt
     * throws JSONException before any transform is chosen if settings_version is missing or not
     * numeric.
     */
    @Throws(JSONException::class)
    fun parseSettings(settingsJson: JSONObject): Settings {
        val settingsVersion = settingsJson.getInt("settings_version")

        val transform: SettingsTransform
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + settingsVersion
                        + ". Using default settings values.", null)
            transform =  FallbackTransform(15)
        } else {
            transform = SettingsJsonTransform(15)
        }

        // value must be a TimeSource here; it is passed to fromJson as the first argument.
        return transform.fromJson(value as TimeSource, settingsJson)
    }

    override fun onSuccess(o: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Exposes the FileStore's data flow directly, with no mapping in between.
     */
    override fun getData(): Flow<*> {
        return (value as FileStore).dataFlow
    }

    /**
     * Kind 16 writes only mediaId as an ID custom scalar; every other kind reads value as
     * FilterVariables.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (kind) {
            16 ->{
                val mediaId = (value as MediaInput).mediaId
                writer.writeCustom("mediaId", IdScalarType.ID, mediaId)
            }
            else -> {
                val filterInput = (value as FilterVariables).filter
                // An undefined filter writes no field at all, while a defined but null filter
                // still writes the filter key with a null marshaller.
                if (filterInput.defined)  {
                    val filter =   filterInput.value as FilterInput?
                    val marshaller =   if (filter != null ) FilterMarshaller(6, filter) else null
                    writer.writeObject("filter", marshaller)
                }
            }
        }
    }

    /**
     * With an empty or null app id, no event is logged; the warning is emitted only when the host
     * has an environment, and the logger is checked with checkInitialized before use.
     */
    override fun onEvent(appId: String?, name: String?, bundle: Bundle?) {
        val host = this.value as AnalyticsHost
        if (TextUtils.isEmpty(appId)) {
            val environment = host.environment
            if (environment != null) {
                val logger = environment.logger
                Environment.checkInitialized(logger)
                logger.warn.log(name, "AppId not known when logging event")
            }
        } else host.executor().execute(LogEventTask(this, appId, name, bundle))
    }

    override fun onFailure(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Each kind writes the fields of its result type in the order of that type's RESPONSE_FIELDS,
     * addressed by index, so the indexes here must match the declared field order. A nested object
     * that is null is written as null, and otherwise it is wrapped in a marshaller with its own
     * kind.
     */
    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            15 -> {
                writer.writeScalar(FlagResult.RESPONSE_FIELDS[0], (value as FlagResult).flag)
            }
            14 -> {
                writer.writeObject(ContainerResult.RESPONSE_FIELDS[0], (value as ContainerResult).container?.let { ObjectMarshaller(15, it) })
            }
            17 -> {
                writer.writeObject(HolderResult.RESPONSE_FIELDS[0], (value as HolderResult).holder?.let { ObjectMarshaller(18, it) })
            }
            19 -> {
                writer.writeScalar(SwitchResult.RESPONSE_FIELDS[0], (value as SwitchResult).state)
            }
            11 -> {
                val fields = WrapperResult.RESPONSE_FIELDS
                writer.writeString(fields[0], (value as WrapperResult).typename)
                writer.writeObject(fields[1], (value as WrapperResult).wrapped?.let { ValueMarshaller(11, it) })
            }
            21 -> {
                val fields = StatsResult.RESPONSE_FIELDS
                val stats = (value as StatsResult)
                writer.writeString(fields[0], stats.typename)
                writer.writeValue(fields[1], stats.level)
                writer.writeValue(fields[2], stats.rank)
                writer.writeValue(fields[3], stats.score)
                writer.writeValue(fields[4], stats.total)
            }
            20 -> {
                val fields = CountResult.RESPONSE_FIELDS
                val countResult = (value as CountResult)
                writer.writeString(fields[0], countResult.typename)
                writer.writeValue(fields[1], countResult.count)
            }
            22 -> {
                val fields = TotalsResult.RESPONSE_FIELDS
                val totals = (value as TotalsResult)
                writer.writeString(fields[0], totals.typename)
                writer.writeValue(fields[1], totals.level)
                writer.writeValue(fields[2], totals.rank)
                writer.writeValue(fields[3], totals.score)
            }
            7 -> {
                val fields = ListResult.RESPONSE_FIELDS
                val listResult = (value as ListResult)
                writer.writeString(fields[0], listResult.typename)
                // The list contents are written by the shared ListWriters.ITEMS writer; kind 13
                // uses PAGE_ITEMS instead.
                writer.writeList(fields[1], listResult.items, ListWriters.ITEMS)
                writer.writeValue(fields[2], listResult.status)
            }
            12 -> {
                val fields = TextResult.RESPONSE_FIELDS
                val textResult = (value as TextResult)
                writer.writeString(fields[0], textResult.typename)
                writer.writeString(fields[1], textResult.text)
            }
            13 -> {
                val fields =  PageResult.RESPONSE_FIELDS
                val page = (value as PageResult)
                writer.writeString(fields[0], page.typename)
                writer.writeList(fields[1], page.items, ListWriters.PAGE_ITEMS)
                writer.writeValue(fields[2], page.status)
                writer.writeObject(fields[3], page.pageInfo?.let { NestedMarshaller(14, it) })
            }
            9 -> {
                val fields = PairResult.RESPONSE_FIELDS
                val pair = (value as PairResult)
                writer.writeString(fields[0], pair.typename)
                writer.writeString(fields[1], pair.label)
            }
            8 -> {
                val fields = NamedResult.RESPONSE_FIELDS
                val named = (value as NamedResult)
                writer.writeString(fields[0], named.typename)
                writer.writeObject(fields[1], named.detail?.let { DataMarshaller(10, it) })
            }
            10 -> {
                val fields = FragmentResult.RESPONSE_FIELDS
                val fragmentResult = (value as FragmentResult)
                writer.writeString(fields[0], fragmentResult.typename)
                // The fragment is written by a new adapter of kind 25, handled below as an
                // ItemFragment, so the nesting is written through this same class.
                writer.writeFragment(SerializerAdapter(25, fragmentResult.fragments.itemFragment) )
            }
            23 -> {
                val fields = ItemResult.RESPONSE_FIELDS
                val itemResult = (value as ItemResult)
                writer.writeString(fields[0], itemResult.typename)
                // Kind 26 is handled below, where value is read as a DetailFragment.
                writer.writeFragment(SerializerAdapter(26, itemResult.fragments.detailFragment) )
            }
            25 -> {
                val fields = ItemFragment.RESPONSE_FIELDS
                writer.writeString(fields[0], (value as ItemFragment).typename)
                writer.writeScalar(fields[1], (value as ItemFragment).flag)
                // Enum-like fields are written as their rawValue strings, and a null field writes
                // null.
                writer.writeString(fields[2], (value as ItemFragment).category?.rawValue)
                writer.writeString(fields[3], (value as ItemFragment).state?.rawValue)
                writer.writeString(fields[4], (value as ItemFragment).mode?.rawValue)
                writer.writeString(fields[5], (value as ItemFragment).title)
                writer.writeValue(fields[6], (value as ItemFragment).position)
            }
            26 -> {
                val fields = DetailFragment.RESPONSE_FIELDS
                writer.writeString(fields[0], (value as DetailFragment).typename)
                // writeCustom needs a CustomTypeField, so field 1 is cast and the cast throws if
                // that field is declared otherwise.
                writer.writeCustom(fields[1]  as ResponseField.CustomTypeField, (value as DetailFragment).identifier)
                writer.writeScalar(fields[2], (value as DetailFragment).active)
                writer.writeString(fields[3], (value as DetailFragment).title)
                writer.writeScalar(fields[4], (value as DetailFragment).visible)
                writer.writeList(fields[5], (value as DetailFragment).tags, TagWriters.TAGS)
                val extra = (value as DetailFragment).extra
                writer.writeObject(fields[6], extra?.let { KindMarshaller(29, it) })
            }
            27 -> {
                val fields = EntryFragment.RESPONSE_FIELDS
                val entry = (value as EntryFragment)
                writer.writeString(fields[0], entry.typename)
                writer.writeValue(fields[1], entry.count)
                writer.writeString(fields[2], entry.label)
            }
            else -> {
                val fields = NamePair.RESPONSE_FIELDS
                val namePair = (value as NamePair)
                writer.writeString(fields[0], namePair.typename)
                writer.writeString(fields[1], namePair.name)
            }
        }
    }

}
