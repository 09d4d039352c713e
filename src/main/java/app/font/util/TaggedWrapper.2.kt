package app.font.util

import accessibility.ViewCommand
import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import ai.user.status.CategoryFields
import ai.user.status.ObjectAdapter
import ai.user.status.OwnerFields
import ai.user.status.TagFields
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.impl.WorkDatabase
import app.animation.CompositionHandler
import app.animation.IndexedHandler
import app.dispatch.Dispatcher
import app.dispatch.GalleryThumbnailAlt
import app.dispatch.IdentifyRequest
import app.dispatch.KindDispatcher
import app.filter.GalleryFilter2
import app.filter.IdScalarType
import app.filter.MediaFilter2
import app.gallery.graphql.AllAssetsWithGalleryQuery
import app.gallery.graphql.AssetNode
import app.gallery.graphql.CompanyItem
import app.gallery.graphql.CurrentUser4
import app.gallery.graphql.GalleryCollectionQuery
import app.gallery.graphql.GalleryInput
import app.gallery.graphql.GalleryItem
import app.gallery.graphql.ListItemsWriter
import app.gallery.graphql.ListResult
import app.gallery.graphql.MediaGalleriesInput
import app.gallery.graphql.MediaItem
import app.gallery.graphql.NamedItem
import app.gallery.graphql.ScalarResult
import app.gallery.graphql.ThumbnailItemAlt
import app.gallery.graphql.UploadItem
import app.gallery.graphql.UploadsCollections
import app.gallery.graphql.UserItem
import app.gallery.graphql.ValueItem
import app.gallery.graphql.ViewerData
import app.work.ObjectWrapper
import callback.ObserverCallback
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior
import com.google.android.gms.internal.measurement.R1_2
import defaults.DefaultTarget
import app.data.parse.DocumentBuilder
import images.EncodedResource
import keys.ResourceKey
import lifecycle.Releasable
import logging.LogHelper
import marshalling.InputWritable
import marshalling.ResponseWritable
import org.json.JSONException
import org.json.JSONObject
import references.SharedRef
import response.CustomTypeField
import state.SessionState
import writer.FieldWriter
import writer.IndexedWriter

/*
 * More of class TaggedWrapper: the roles of decompiled library code that were merged into it
 * (Fresco's encoded memory cache, the Mixpanel people API, WorkManager's session state, DrawerLayout
 * accessibility, AHBottomNavigation). No code of the app reaches them, so this piece stays on the
 * left-out list.
 */
class TaggedWrapper(val kind: Int, var target: Any?) : Releasable, ViewCommand {
    constructor(kind: Int) : this(kind, null) {
        if (kind == 26) {
            target = DefaultTarget()
        }
    }

    constructor(workDatabase: WorkDatabase) : this(2, workDatabase)

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getActiveResource(key: ResourceKey): EncodedResource? {
        // Holds the wrapper's monitor and then the resource's own monitor, in that order; other
        // code that locks a resource and then this wrapper could deadlock with it.
        val reference = (target as HashMap<ResourceKey, EncodedResource>)[key]
        if (reference != null) {
            synchronized(reference) {
                // A stored entry may have been closed elsewhere. A valid one is handed out as a
                // clone, so the caller owns and must close its own copy.
                if (EncodedResource.isValid(reference)) {
                    return EncodedResource.cloneOrNull(reference)
                }
                (target as HashMap<ResourceKey, EncodedResource>).remove(key)
                val args = arrayOf<Any?>(
                    System.identityHashCode(reference),
                    key.name,
                    System.identityHashCode(key)
                )
                LogHelper.verbose(TaggedWrapper::class.java, "Found closed reference %d for key %s (%d)", *args)
            }
            // A lookup that finds a closed entry returns null, the same as a missing key.
            return null
        }
        // Reached only when the key is absent, so this always returns null.
        return reference
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun replaceResource(key: ResourceKey, newReference: EncodedResource) {
        // An already closed replacement is rejected before the map is touched.
        if (!EncodedResource.isValid(newReference)) {
            throw IllegalArgumentException()
        }
        // A missing key is a no-op and skips the count log.
        val oldReference = (target as HashMap<ResourceKey, EncodedResource>)[key] ?: return
        val oldBufferRef = SharedRef.cloneOrNull(oldReference.bufferRef)
        val newBufferRef = SharedRef.cloneOrNull(newReference.bufferRef)
        try {
            // The entry is removed only when both resources share the same underlying buffer. For
            // example, two wrappers over one buffer match, while a null or closed buffer on either
            // side leaves the map unchanged.
            if (oldBufferRef == null || newBufferRef == null || oldBufferRef.get() !== newBufferRef.get()) {
                return
            }
            (target as HashMap<ResourceKey, EncodedResource>).remove(key)
        } finally {
            SharedRef.closeSafely(newBufferRef)
            SharedRef.closeSafely(oldBufferRef)
            EncodedResource.closeSafely(oldReference)
        }
        // Runs only when no early return was taken, that is, after an actual removal.
        logCount()
    }

    fun hasPendingWork(): Boolean {
        val state = target as SessionState
        // Pending work can only be reported while the identifier is empty; once one is set this
        // always returns false.
        if (TextUtils.isEmpty(state.identifier)) {
            val flags = state.flags
            SessionState.checkReady(flags)
            if (flags.hasFlag(3)) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun logCount() {
        LogHelper.verboseValue(
            (target as HashMap<*, *>).size,
            TaggedWrapper::class.java,
            "Count = %d"
        )
    }

    fun identify(distinctId: String?) {
        // Locks the identity object twice on the same monitor. This works because JVM monitors are
        // reentrant.
        synchronized((target as GalleryThumbnailAlt).identity) {
            val identity = (target as GalleryThumbnailAlt).identity
            synchronized(identity) {
                if (!identity.loaded) {
                    identity.readIdentities()
                }
                // The id is persisted before the request is queued, so a later payload built by
                // buildPayload already carries it.
                identity.peopleDistinctId = distinctId
                identity.writeIdentities()
            }
        }

        val api = target as GalleryThumbnailAlt
        val request = IdentifyRequest(distinctId, api.token)
        val messages = api.messages
        val obtain = Message.obtain()
        obtain.what = 4
        obtain.obj = request
        // The request is handed to the worker as a Message, so sending happens off the caller's
        // thread.
        messages.worker.runMessage(obtain)
    }

    override fun openDrawerFor(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // The drawer is opened only for a view that DrawerLayout.n accepts and whose i state is
        // not 2. The return value tells the caller whether the command was handled.
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2) {
            // The second argument requests an animated open.
            drawerLayout.c(view, true)
            return true
        }
        return false
    }

    fun increment(property: String, value: Double) {
        val api = target as GalleryThumbnailAlt
        // An opted-out user produces no message at all. The second check below repeats the test in
        // case opt-out changes while the map is being built.
        if (api.hasOptedOutTracking()) {
            return
        }
        val map = HashMap<String, Double>()
        map[property] = value
        if (!api.hasOptedOutTracking()) {
            val obj = JSONObject(map)
            try {
                // An $add update: for example, property "count" with value 1.0 becomes
                // {"$add":{"count":1.0}} plus the identity fields.
                GalleryThumbnailAlt.recordPeopleMessage(api, buildPayload(obj, "\$add"))
            } catch (e: JSONException) {
                DocumentBuilder.logError("MixpanelAPI.API", "Exception incrementing properties", e)
            }
        }
    }

    override fun release() {
        // Only reads the shared static field and checks the target's type.
        val interpolator = AHBottomNavigationBehavior.z
        target as AHBottomNavigationBehavior<*>
    }

    @Throws(JSONException::class)
    fun buildPayload(obj: Any?, pseudoBeanSelector: String): JSONObject {
        // Each identity read loads persisted identities on first use under that object's lock, so
        // the values are consistent per field. The three reads are separate critical sections,
        // though, not one snapshot.
        val payload = JSONObject()
        val identity = (target as GalleryThumbnailAlt).identity
        val peopleDistinctId = synchronized(identity) {
            if (!identity.loaded) {
                identity.readIdentities()
            }
            identity.peopleDistinctId
        }
        val api = target as GalleryThumbnailAlt
        val deviceIdentity = api.identity
        val deviceId = synchronized(deviceIdentity) {
            if (!deviceIdentity.loaded) {
                deviceIdentity.readIdentities()
            }
            deviceIdentity.deviceId
        }
        // The selector names the operation key, such as "$set" or "$add", and obj becomes its
        // body.
        payload.put(pseudoBeanSelector, obj)
        payload.put("\$token", api.token)
        // Uses wall-clock milliseconds, so device clock changes show up in the payload time.
        payload.put("\$time", System.currentTimeMillis())
        val persistedIdentity = api.identity
        val hadPersistedDistinctId = synchronized(persistedIdentity) {
            if (!persistedIdentity.loaded) {
                persistedIdentity.readIdentities()
            }
            persistedIdentity.hadPersistedDistinctId
        }
        payload.put("\$had_persisted_distinct_id", hadPersistedDistinctId)
        // Device and distinct ids are omitted rather than sent as null when unknown.
        if (deviceId != null) {
            payload.put("\$device_id", deviceId)
        }
        if (peopleDistinctId != null) {
            payload.put("\$distinct_id", peopleDistinctId)
            // The same people id is sent under both $distinct_id and $user_id.
            payload.put("\$user_id", peopleDistinctId)
        }
        payload.put("\$mp_metadata", api.sessionMetadata.getMetadata(false))
        return payload
    }

    fun setPeopleProperties(obj: JSONObject) {
        val api = target as GalleryThumbnailAlt
        if (api.hasOptedOutTracking()) {
            return
        }
        try {
            // Base properties are copied first and then overlaid, so a key in obj wins over a base
            // property with the same name.
            val merged = JSONObject(api.baseProperties)
            val keys: Iterator<String> = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                merged.put(key, obj.get(key))
            }
            // A JSONException while merging or building means nothing is recorded; it is only
            // logged.
            GalleryThumbnailAlt.recordPeopleMessage(api, buildPayload(merged, "\$set"))
        } catch (e: JSONException) {
            DocumentBuilder.logError(
                "MixpanelAPI.API",
                "Exception setting people properties",
                e
            )
        }
    }

    fun setProperty(property: String?, value: String?) {
        // Checked here as well as in setPeopleProperties so an opted-out user skips building the
        // JSON.
        if ((target as GalleryThumbnailAlt).hasOptedOutTracking()) {
            return
        }
        try {
            // JSONObject.put throws JSONException for a null key, so a null property ends in the
            // log rather than in a thrown exception. A null value removes the key and sends $set
            // without it.
            setPeopleProperties(JSONObject().put(property, value))
        } catch (e: JSONException) {
            DocumentBuilder.logError(
                "MixpanelAPI.API",
                "set",
                e
            )
        }
    }
}
