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
import app.animation2.CompositionHandler
import app.animation2.IndexedHandler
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

/**
 * One wrapper whose meaning depends on kind: each method casts target to the type it expects, so
 * calling a method that does not match the kind fails with a ClassCastException.
 */
class TaggedWrapper(val kind: Int, var target: Any?) : Releasable, ViewCommand, InputWritable, ResponseWritable {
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

    override fun writeTo(writer: R1_2) {
        when (kind) {
            10 -> {
                val query = target as AllAssetsWithGalleryQuery
                val galleryFilter = query.galleryFilter
                // Only filters marked defined are written. A defined filter with a null value is
                // written as an explicit null, which differs from leaving the field out.
                if (galleryFilter.defined) {
                    val filter = galleryFilter.value as GalleryFilter2?
                    writer.y("galleryFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
                writer.t("includeExtras", query.includeExtras)
                val myUploadsFilter = query.myUploadsFilter
                if (myUploadsFilter.defined) {
                    val filter = myUploadsFilter.value as MediaFilter2?
                    writer.y("myUploadsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val allAssetsFilter = query.allAssetsFilter
                if (allAssetsFilter.defined) {
                    val filter = allAssetsFilter.value as MediaFilter2?
                    writer.y("allAssetsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val favoriteAssetsFilter = query.favoriteAssetsFilter
                if (favoriteAssetsFilter.defined) {
                    val filter = favoriteAssetsFilter.value as MediaFilter2?
                    writer.y("favoriteAssetsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val favoriteGalleriesFilter = query.favoriteGalleriesFilter
                if (favoriteGalleriesFilter.defined) {
                    val filter = favoriteGalleriesFilter.value as GalleryFilter2?
                    writer.y("favoriteGalleriesFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
            }

            13 -> {
                val query = target as GalleryCollectionQuery
                val mediaFilter = query.mediaFilter
                if (mediaFilter.defined) {
                    val filter = mediaFilter.value as MediaFilter2?
                    writer.y("mediaFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val galleryFilter = query.galleryFilter
                if (galleryFilter.defined) {
                    val filter = galleryFilter.value as GalleryFilter2?
                    writer.y("galleryFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
                val myUploadsFilter = query.myUploadsFilter
                if (myUploadsFilter.defined) {
                    val filter = myUploadsFilter.value as MediaFilter2?
                    writer.y("myUploadsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                // Both include flags are always sent as false for this query, whatever the query
                // object holds.
                val excluded = false
                writer.t("includeMediaCollection", excluded)
                writer.t("includeMyUploads", excluded)
            }

            16 -> {
                writer.u("galleryId", IdScalarType.ID, (target as GalleryInput).galleryId)
            }

            else -> {
                val idType = IdScalarType.ID
                val input = target as MediaGalleriesInput
                writer.u("mediaId", idType, input.mediaId)
                writer.x("galleryIds", ObserverCallback(17, input))
            }
        }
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

    override fun marshal(writer: FieldWriter) {
        when (kind) {
            8 -> {
                val fields = CurrentUser4.FIELDS
                val item = target as CurrentUser4
                // Fields are written in the order of the FIELDS array; the indexes must stay
                // aligned with that declaration.
                writer.writeString(fields[0], item.typename)
                writer.writeCustom(fields[1] as CustomTypeField, item.id)
                writer.writeString(fields[2], item.name)
                writer.writeString(fields[3], item.description)
            }

            9 -> {
                val fields = ThumbnailItemAlt.FIELDS
                val item = target as ThumbnailItemAlt
                writer.writeString(fields[0], item.typename)
                val thumbnail = item.thumbnail
                writer.writeObject(fields[1], if (thumbnail != null) ObjectWrapper(8, thumbnail) else null)
            }

            11 -> {
                val fields = AssetNode.FIELDS
                val item = target as AssetNode
                writer.writeString(fields[0], item.typename)
                writer.writeCustom(fields[1] as CustomTypeField, item.id)
                val details = item.details
                writer.writeObject(fields[2], Dispatcher(10, details))
            }

            12 -> {
                val item = target as MediaItem
                writer.writeString(MediaItem.FIELDS[0], item.typename)
                val fragment = item.fragments.fragment
                writer.writeFragment(KindDispatcher(29, fragment))
            }

            14 -> {
                val item = target as GalleryItem
                writer.writeString(GalleryItem.FIELDS[0], item.typename)
                val fragment = item.fragments.fragment
                writer.writeFragment(ActionCallback(1, fragment))
            }

            15 -> {
                val fields = ValueItem.FIELDS
                val item = target as ValueItem
                writer.writeString(fields[0], item.typename)
                writer.writeValue(fields[1], item.value)
            }

            17 -> {
                val fields = UploadsCollections.FIELDS
                val item = target as UploadsCollections
                val uploads = item.uploads
                writer.writeObject(fields[0], if (uploads != null) IndexedWriter(19, uploads) else null)
                val collections = item.collections
                writer.writeObject(fields[1], if (collections != null) CompositionHandler(18, collections) else null)
            }

            18 -> {
                val item = target as UserItem
                writer.writeString(UserItem.FIELDS[0], item.typename)
                val fragment = item.fragments.fragment
                writer.writeFragment(ObjectAdapter(0, fragment))
            }

            19 -> {
                val item = target as CompanyItem
                writer.writeString(CompanyItem.FIELDS[0], item.typename)
                val fragment = item.fragments.fragment
                writer.writeFragment(Dispatcher(25, fragment))
            }

            20 -> {
                writer.writeScalar(ScalarResult.FIELDS[0], (target as ScalarResult).value)
            }

            22 -> {
                val fields = ListResult.FIELDS
                val item = target as ListResult
                writer.writeString(fields[0], item.typename)
                writer.writeList(fields[1], item.items, ListItemsWriter.ITEMS)
                val details = item.details
                writer.writeObject(fields[2], if (details != null) Dispatcher(21, details) else null)
            }

            23 -> {
                val fields = NamedItem.FIELDS
                val item = target as NamedItem
                writer.writeString(fields[0], item.typename)
                writer.writeString(fields[1], item.name)
            }

            24 -> {
                val fields = ViewerData.FIELDS
                val item = target as ViewerData
                val user = item.user
                writer.writeObject(fields[0], if (user != null) IndexedHandler(25, user) else null)
                val company = item.company
                writer.writeObject(fields[1], if (company != null) CompositionHandler(24, company) else null)
                val statistics = item.statistics
                writer.writeObject(fields[2], if (statistics != null) Dispatcher(22, statistics) else null)
                val settings = item.settings
                writer.writeObject(fields[3], if (settings != null) ObjectWrapper(22, settings) else null)
            }

            25 -> {
                val item = target as UploadItem
                writer.writeString(UploadItem.FIELDS[0], item.typename)
                val fragment = item.fragments.fragment
                writer.writeFragment(CallbackAdapter(0, fragment))
            }

            27 -> {
                val fields = TagFields.FIELDS
                val item = target as TagFields
                writer.writeString(fields[0], item.typename)
                writer.writeCustom(fields[1] as CustomTypeField, item.id)
                writer.writeString(fields[2], item.name)
            }

            28 -> {
                val fields = CategoryFields.FIELDS
                val item = target as CategoryFields
                writer.writeString(fields[0], item.typename)
                writer.writeCustom(fields[1] as CustomTypeField, item.id)
                writer.writeString(fields[2], item.name)
            }

            else -> {
                val fields = OwnerFields.FIELDS
                val item = target as OwnerFields
                writer.writeString(fields[0], item.typename)
                writer.writeCustom(fields[1] as CustomTypeField, item.id)
                writer.writeString(fields[2], item.name)
            }
        }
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
