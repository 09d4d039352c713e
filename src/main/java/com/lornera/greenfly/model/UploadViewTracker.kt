/*
 * Keeps one registry of trackers, shared by all callers, in a companion-object map keyed by a
 * string id. Each tracker's uploadId and mediaId start null and are filled in by callers after
 * addTracker returns it. Trackers can be found by key or by scanning for a matching uploadId, and
 * are dropped one at a time or all together.
 */
package com.lornera.greenfly.model

import core.common.tools.logging.Logger
import java.io.Serializable

class UploadViewTracker(): Serializable {

    var uploadId: Long? = null
    var mediaId: Long? = null

    companion object {

        val TAG = "UploadViewTracker"

        private val trackingMap: MutableMap<String, UploadViewTracker> = mutableMapOf()

        fun addTracker(trackerId: String): UploadViewTracker {
            val tracker = UploadViewTracker()
            // Registering an id that already exists replaces the earlier tracker.
            trackingMap[trackerId] = tracker
            return tracker
        }

        fun removeTracker(trackerId: String) {
            trackingMap.remove(trackerId)
        }

        fun getTrackerById(trackerId: String): UploadViewTracker? {
            if (trackingMap.containsKey(trackerId)) {
                return trackingMap[trackerId]
            } else {
                Logger.log(TAG, "Didn't find tracking id [$trackerId], map size ${trackingMap.size}")
            }
            return null
        }

        /**
         * This is a linear scan that returns the first match in map iteration order; trackers
         * whose uploadId is still null never match.
         */
        fun getTrackerByUploadId(uploadId: Long): UploadViewTracker? {
            trackingMap.forEach {
                Logger.log(TAG, "getTrackerByUploadId: looking for uploadId $uploadId")
                if (it.value.uploadId != null && uploadId == it.value.uploadId) {
                    Logger.log(TAG, "Found upload with uploadId $uploadId")
                    return it.value
                }
            }
            return null
        }

        fun clearAllTrackers() {
            return trackingMap.clear()
        }

    }

}
