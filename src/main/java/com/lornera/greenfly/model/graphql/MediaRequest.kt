/*
 * Models a media request's content, scheduling, recipients, attachment and capture settings as
 * mutable properties. Through CameraInfoInterface it projects the capture-related subset into a
 * new CameraInfo on each call.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.CameraInfoInterface
import com.lornera.greenfly.model.graphql.enums.AttachmentType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.Orientation
import java.util.Date

class MediaRequest : Request(), CameraInfoInterface {

    var content: String? = null

    var instructions: String? = null

    var mediaRequested: MediaRequested? = null

    var orientation: Orientation? = null

    var maxResponseLength = 0

    var contributors: List<User>? = null

    var fuse = 0

    var siloResponses = false

    var timezone: String? = null

    var sendOn: Date? = null

    var sentDate: Date? = null

    var expires: Date? = null

    var expired = false

    var responded = false

    var draft = false

    var archived = false

    var createdBy: User? = null

    var created: Date? = null

    var updatedBy: User? = null

    var updated: Date? = null

    var timeResponse = 0

    var groups: List<Group>? = null

    var company: Company? = null

    var disableNotifications = false

    var disableReminders = false

    var saveToCameraRoll = false

    var expiration: Date? = null

    var notifyExperts = false

    var openThread = false

    var attachmentType: AttachmentType? = null

    var attachmentUrl: String? = null

    var attachmentAssetId: String? = null

    var attachmentRestricted = false

    var attachmentThumbnailUrl: String? = null
    /**
     * A new CameraInfo instance is built for every getCameraInfo call, so earlier returned
     * references keep their own fields.
     */
    override fun getCameraInfo(): CameraInfo? {
        val cachedCameraInfo = CameraInfo()
        cachedCameraInfo.id = id
        // The company is shared by reference, not copied, so the CameraInfo points at the same
        // object the request holds.
        cachedCameraInfo.company = company
        cachedCameraInfo.isSaveToCameraRoll = saveToCameraRoll
        cachedCameraInfo.orientation = orientation
        // The camera duration takes maxResponseLength unchanged, with no unit conversion.
        cachedCameraInfo.duration = maxResponseLength
        // due holds the text from Date.toString of expires, not a formatted or epoch value.
        cachedCameraInfo.due = expires.toString() + ""
        // The company must be set before this call; a null company throws NullPointerException at
        // the !! and no CameraInfo is returned.
        cachedCameraInfo.bitrate = company!!.defaultBitrate
        cachedCameraInfo.text = content
        cachedCameraInfo.instructions = instructions
        return cachedCameraInfo
    }

}
