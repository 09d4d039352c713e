/*
 * Holds the session's state in one process-wide instance and mirrors it in stored preferences,
 * mostly under "SP_NAME_MAIN". Most getters return the in-memory field when it is set and
 * otherwise read it from preferences once, then cache it. The three setters update the field and
 * persist it in the same call. Complex objects are stored by saveObject, which Java-serializes and
 * Base64-encodes them into a string, and are read back by loadObject, which reverses that.
 * getInstance must have supplied a context before any getter or save runs, because those calls
 * dereference it.
 */
package app.session

import android.content.Context
import com.lornera.greenfly.domain.LoginParserBean
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.TalraRenStats
import com.lornera.greenfly.model.GalleryDownloadGroups
import com.lornera.greenfly.model.NotificationNag
import com.lornera.greenfly.model.RecentlySelected
import com.lornera.greenfly.model.enums.CameraMode
import com.lornera.greenfly.model.enums.GalleryDateType
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.MediaRequest
import app.filter.ui.GalleryOptions
import app.filter.ui.OrderByFilter
import app.inbox.LibraryFragment
import core.common.tools.logging.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.UnsupportedEncodingException
import java.util.HashMap

class GlobalData {
    /**
     * getInstance replaces this on every call, and the !! reads in the getters throw when it is
     * null.
     */
    @JvmField var context: Context? = null
    @JvmField var loginData: LoginParserBean? = null
    @JvmField var mediaRequest: MediaRequest? = null
    @JvmField var cameraInfo: CameraInfo? = null
    @JvmField var activityCount: ActivityCount? = null
    @JvmField var recentlySelected: RecentlySelected? = null
    /**
     * Null means the value has not been read yet, and it is cached once read.
     */
    @JvmField var gallery4xGridMode: Boolean? = null
    @JvmField var pushEnabled: Boolean? = null
    /**
     * Zero means not loaded. getContactId caches any other value, including -1 for nothing stored.
     */
    @JvmField var contactId = 0
    @JvmField var cameraId = 0
    @JvmField var backgroundTime: Long = 0
    @JvmField var cameraMode: CameraMode? = null
    @JvmField var galleryDateType: GalleryDateType? = null
    @JvmField var galleryDownloadGroups: GalleryDownloadGroups? = null
    @JvmField var extras: HashMap<*, *>? = null
    @JvmField var notificationNag: NotificationNag? = null
    @JvmField var talraRenStats: TalraRenStats? = null
    @JvmField var gallery: Gallery? = null
    @JvmField var companyId: String? = null

    /**
     * Clears the session first, then drops the selected company both in memory and in its saved
     * copy, and flags the automatic company selection to run again. The stored camera mode and
     * gallery date type, which clearSessionData leaves alone, are reset here to nothing and to
     * DAYS' position.
     */
    fun logout() {
        clearSessionData()
        val unifiedChannel = UnifiedChannelUtil.getInstance(context)
        UnifiedChannelUtil.userCompany = null
        unifiedChannel.saveSelectedCompany(null)
        UnifiedChannelUtil.autoSelectPending = true
        cameraMode = null
        Logger.putString(context, "SP_CAMERA_MODE", null)
        Logger.putInt(
            context,
            GalleryDateType.DAYS.position,
            "GALLERY_DATE_TYPE"
        )
    }

    /**
     * Resets the fields first and then writes them out. The writes read the fields just set, so
     * the stored contact id becomes 0 and the camera id becomes -1.
     */
    fun clearSessionData() {
        contactId = 0
        loginData = null
        mediaRequest = null
        cameraInfo = null
        cameraId = -1
        galleryDateType = null
        backgroundTime = 0
        gallery = null
        // These are shared statics on LibraryFragment, so the library's ordering and filters go
        // back to their defaults for the next user.
        LibraryFragment.orderBy = OrderByFilter.DEFAULT_ORDER_BY
        LibraryFragment.galleryFilter = GalleryOptions(false, false, false)
        recentlySelected = null

        // After this, getContactId finds 0 in both the field and preferences, so it re-reads
        // preferences on each call and returns 0 until a real id is stored.
        Logger.putInt(context, contactId, "SP_MAIN_CONTACT_ID")
        Logger.putString(context, "SP_LOGINDATA", null)
        Logger.putString(context, "SP_MEDIAREQUEST", null)
        Logger.putString(context, "SP_CAMERAINFO", null)
        Logger.putInt(context, cameraId, "SP_CAMERA_ID")
        // Zeroing the BADGES_* keys empties what getActivityCount loads, but an activityCount that
        // is already cached in memory is not cleared here.
        Logger.putInt(context, 0, "BADGES_EVENTS")
        Logger.putInt(context, 0, "BADGES_UNANSWERED")
        Logger.putInt(context, 0, "BADGES_SHARES")
        Logger.putInt(context, 0, "BADGES_FAILED")
        Logger.putInt(context, 0, "BADGES_MESSAGING")
        Logger.putInt(context, 0, "BADGES_GALLERIES")
        Logger.putInt(context, 0, "BADGES_ANNOUNCEMENTS")
        Logger.putLong(context, "SP_BACKGROUND_TIME", backgroundTime)
    }

    /**
     * Returns null when the context is null, when the key is missing (the default counts as
     * absent), or when decoding or deserialization fails. A saved null reference also loads back
     * as null. Callers cast the result outside this try, so an object of another class throws
     * ClassCastException there.
     */
    fun loadObject(key: String): Any? {
        try {
            val result = context!!.getSharedPreferences("SP_NAME_MAIN", 0).getString(key, "")
            if (result!! != "") {
                var `object`: Any? = null
                try {
                    val data = Logger.decodeBase64(result)
                    val byteArrayInputStream = ByteArrayInputStream(data)
                    val objectInputStream = ObjectInputStream(byteArrayInputStream)
                    `object` = objectInputStream.readObject()
                } catch (e: Exception) {
                    Logger.log("s", "Error deserializing : ${e.message}")
                }
                return `object`
            }
        } catch (e: Exception) {
            Logger.log("s", "Error deserializing key=$key, e=${e.message}")
        }
        return null
    }

    fun getActivityCount(): ActivityCount? {
        // Rebuilt from the seven BADGES_* counters, each defaulting to 0. The object is reused
        // until the field is set to null again.
        if (activityCount == null) {
            Logger.log("s", "Getting activityCount from SP")
            val prefs = context!!.getSharedPreferences("SP_NAME_MAIN", 0)
            activityCount = ActivityCount().apply {
                events = prefs.getInt("BADGES_EVENTS", 0)
                unanswered = prefs.getInt("BADGES_UNANSWERED", 0)
                setShares(prefs.getInt("BADGES_SHARES", 0))
                failed = prefs.getInt("BADGES_FAILED", 0)
                messages = prefs.getInt("BADGES_MESSAGING", 0)
                galleries = prefs.getInt("BADGES_GALLERIES", 0)
                setAnnouncements(prefs.getInt("BADGES_ANNOUNCEMENTS", 0))
            }
        }
        return activityCount
    }

    fun getCameraInfo(): CameraInfo? {
        // When nothing is stored, the field stays null and every later call reads preferences
        // again.
        if (cameraInfo != null) return cameraInfo
        Logger.log("s", "Getting cameraInfo from SP")
        val storedValue = loadObject("SP_CAMERAINFO")
        if (storedValue != null) {
            cameraInfo = storedValue as CameraInfo
            Logger.log("s", " - cameraInfoId: ${cameraInfo!!.id}")
        }
        return cameraInfo
    }

    fun getCompanyId(): String? {
        // The value is cached only when the lookup returns non-null.
        if (companyId != null) return companyId
        companyId = Logger.getString(context, "SP_COMPANY_ID")
        Logger.log("s", "Getting companyId from SP: $companyId")
        return companyId
    }

    fun getContactId(): Int {
        if (contactId != 0) return contactId
        // Yields -1 when the context is null or the key is absent. Since -1 is non-zero it is then
        // cached, and later calls return -1 without reading again.
        contactId = context?.getSharedPreferences("SP_NAME_MAIN", 0)?.getInt("SP_MAIN_CONTACT_ID", -1) ?: -1
        Logger.log("s", "Getting contactId from SP: $contactId")
        return contactId
    }

    fun getTalraRenStats(): TalraRenStats? {
        if (talraRenStats != null) return talraRenStats
        Logger.log("s", "Getting talraRenStats from SP")
        // This is the only getter that persists a fresh default, so the next cold start reads the
        // saved empty stats.
        val storedValue = loadObject("SP_EVENT_SHORTCUT_STATS")
        if (storedValue != null) {
            talraRenStats = storedValue as TalraRenStats
        } else {
            talraRenStats = TalraRenStats()
            // When there are no stored stats, this writes the new stats object under its own key.
            saveObject(talraRenStats, "SP_EVENT_SHORTCUT_STATS")
        }
        return talraRenStats
    }

    /** The library's list (true) or grid layout, as its toggle saved it. */
    val libraryListViewMode: Boolean
        get() = Logger.getBoolean(context, "SP_LIBRARY_LISTVIEWMODE")

    /**
     * The value from the first read is kept for the life of the instance unless the field is
     * reset.
     */
    fun getGallery4xGridMode(): Boolean {
        if (gallery4xGridMode != null) return gallery4xGridMode!!
        gallery4xGridMode = Logger.getBoolean(context, "SP_GALLERY_4XGRIDMODE")
        Logger.log("s", "Getting gallery4xGridMode from SP: $gallery4xGridMode")
        return gallery4xGridMode!!
    }

    /**
     * Shares this instance's lock with setGalleryDownloadGroups, so a load and a replace cannot
     * interleave. A fresh default is kept in memory only, and is not saved until it is set.
     */
    @Synchronized
    fun getGalleryDownloadGroups(): GalleryDownloadGroups? {
        if (galleryDownloadGroups == null) {
            Logger.log("s", "Getting gallery download groups from SP")
            val storedValue = loadObject("SP_GALLERY_DOWNLOAD_GROUPS")
            if (storedValue != null) {
                galleryDownloadGroups = storedValue as GalleryDownloadGroups
            } else {
                galleryDownloadGroups = GalleryDownloadGroups()
            }
        }
        return galleryDownloadGroups
    }

    fun getLoginData(): LoginParserBean? {
        if (loginData != null) return loginData
        Logger.log("s", "Getting loginData from SP")
        val storedValue = loadObject("SP_LOGINDATA")
        if (storedValue != null) {
            loginData = storedValue as LoginParserBean
            // This dereferences content, so stored login data without content throws here.
            Logger.log("s", " - loginParserBean contactId: ${loginData!!.content.getCONTACT_ID()}")
        }
        return loginData
    }

    @Synchronized
    fun getRecentlySelected(): RecentlySelected? {
        if (recentlySelected == null) {
            Logger.log("s", "Getting recently selected from SP for contactId=$contactId")
            // The key uses the contactId field as it stands, not getContactId(). For example, 42
            // reads "RECENTLY_SELECTED_42", while an unloaded field of 0 reads
            // "RECENTLY_SELECTED_0".
            val storedValue = loadObject("RECENTLY_SELECTED_$contactId")
            if (storedValue != null) {
                recentlySelected = storedValue as RecentlySelected
            } else {
                recentlySelected = RecentlySelected()
            }
        }
        return recentlySelected
    }

    /**
     * If serialization or encoding throws, result stays null and the key keeps its previous value.
     * A null object is serialized as a null reference rather than skipped.
     */
    fun saveObject(myObject: Any?, key: String?) {
        var result: String? = null
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(myObject)
            objectOutputStream.flush()
            objectOutputStream.close()
            val objectBytes = byteArrayOutputStream.toByteArray()
            // Base64 encoding with a line break after every 76 output characters
            val dataLength = objectBytes.size
            // Example with 10 bytes: encodedLength is 13 and the remainder 1 adds 4, giving 17
            // slots. The loop encodes three full groups to reach outPos 12, and the tail adds 4,
            // so the string is 16 characters.
            val encodedLength = dataLength * 4 / 3
            val paddedLength = (if (dataLength % 3 > 0) 4 else 0) + encodedLength
            val outBuff = ByteArray(encodedLength / 76 + paddedLength)
            val lastFullGroup = dataLength - 2
            var i = 0
            var outPos = 0
            var len4 = 0
            // The bound dataLength - 2 keeps the loop to positions where at least three bytes
            // remain.
            while (i < lastFullGroup) {
                Logger.encode3to4(objectBytes, i, 3, outBuff, outPos, 0)
                len4 += 4
                // After 19 groups (76 characters), byte 10 is written just past the current group,
                // and outPos is moved one extra place to step over it.
                if (len4 == 76) {
                    outBuff[outPos + 4] = 10
                    outPos++
                    len4 = 0
                }
                i += 3
                outPos += 4
            }
            // One or two leftover bytes are encoded as a final group of four.
            if (i < dataLength) {
                Logger.encode3to4(objectBytes, i, dataLength - i, outBuff, outPos, 0)
                outPos += 4
            }
            result = try {
                String(outBuff, 0, outPos, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                String(outBuff, 0, outPos)
            }
        } catch (e: Exception) {
            Logger.logError("s", "Error serializing", e)
        }
        if (result != null) {
            // commit() writes synchronously on the calling thread, so the value is on disk when
            // this returns.
            context!!.getSharedPreferences("SP_NAME_MAIN", 0)
                .edit()
                .putString(key, result)
                .commit()
        }
    }

    fun setCameraInfo(cameraInfo: CameraInfo?) {
        this.cameraInfo = cameraInfo
        // Passing null stores an encoded null, which getCameraInfo then loads back as null.
        saveObject(cameraInfo, "SP_CAMERAINFO")
    }

    @Synchronized
    fun setGalleryDownloadGroups(galleryDownloadGroups: GalleryDownloadGroups?) {
        this.galleryDownloadGroups = galleryDownloadGroups
        saveObject(galleryDownloadGroups, "SP_GALLERY_DOWNLOAD_GROUPS")
    }

    @Synchronized
    fun setRecentlySelected(recentlySelected: RecentlySelected?) {
        this.recentlySelected = recentlySelected
        saveObject(recentlySelected, "RECENTLY_SELECTED_$contactId")
    }

    companion object {
        @JvmField var instance: GlobalData? = null

        @JvmStatic
        fun getInstance(context: Context): GlobalData {
            // Only one instance is created, and each later call rebinds its context, so all later
            // preference access uses the most recent caller's context.
            if (instance == null) {
                Logger.log("s", "Creating a new GlobalDataUtil")
                instance = GlobalData()
                instance!!.context = context
            } else {
                instance!!.context = context
            }
            return instance!!
        }
    }
}
