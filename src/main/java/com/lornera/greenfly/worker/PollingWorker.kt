/*
 * Background work that waits until an uploaded media item becomes available, then announces it
 * inside the app. doWork reads the media id and an optional shortcut id from the input data. It
 * then runs pollMedia on the IO dispatcher, and pollMedia calls checkMediaAvailable over and over
 * until the media is ready or the attempts run out. pollCount is shared: pollMedia resets and
 * counts it, and doWork puts it into the broadcast. When polling succeeds, a local broadcast
 * carries the ids and the count and the work ends as a success. Otherwise it asks WorkManager to
 * retry.
 */
package com.lornera.greenfly.worker

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import core.common.tools.logging.Logger
import services.EventShortcutCreateService

class PollingWorker(context: Context, userParameters: WorkerParameters) :
    CoroutineWorker(context, userParameters) {
    var pollCount = 0

    override suspend fun doWork(): Result {
        val talraRenId = inputData.getString("talraRenId")
        // A missing or zero id skips polling, so transformed stays false and the work retries.
        val mediaId = inputData.getLong("MEDIA_ID", 0)
        var transformed = false
        if (mediaId > 0) {
            withContext(Dispatchers.IO) {
                transformed = pollMedia(this@PollingWorker, mediaId)
            }
        }

        return if (transformed) {
            Logger.debug(
                TAG,
                "Sending broadcast with mediaId=${mediaId}, talraRenId=${talraRenId}, pollCount=${pollCount}"
            )
            val intent = Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
                .putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_AVAILABLE", true)
            intent.putExtra("com.lornera.greenfly.BROADCAST_MEDIA_ID", mediaId)
            intent.putExtra("com.lornera.greenfly.BROADCAST_COUNT", pollCount)
            if (talraRenId != null) {
                intent.putExtra("com.lornera.greenfly.BROADCAST_EVENT_SHORTCUT_ID", talraRenId)
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)

            Result.success()
        } else {
            // WorkManager runs the whole job again later under its backoff policy, so each retry
            // starts a fresh round of polls.
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "PollingWorker"

        /**
         * Fetch media up to 12 times. If success, then return true. Otherwise false.
         * @param pollInterval poll call interval in ms.
         */
        suspend fun pollMedia(
            worker: PollingWorker, mediaId: Long, pollInterval: Long = 10000
        ): Boolean {

            Logger.debug(TAG, "Start polling, mediaId=${mediaId}")

            // The count is reset on every run, so the broadcast count reflects only the polls made
            // in this run.
            worker.pollCount = 0
            var success = false

            // Poll call every 10 seconds for 2 minutes.
            delay(pollInterval)

            // There are at most 12 checks, with a wait before each one. With the default interval
            // the first check comes at 10 s and the twelfth at 120 s, and a success stops the loop
            // early.
            do {
                Logger.debug(TAG, "Polling one time, count=${worker.pollCount}")
                success = worker.checkMediaAvailable(mediaId)
                worker.pollCount++
                if (success || worker.pollCount >= 12) {
                    break
                }
                delay(pollInterval)
            } while (true)

            return success
        }
    }

    /**
     * A null response, missing media or any status other than AVAILABLE all count as not ready.
     */
    suspend fun checkMediaAvailable(mediaId: Long): Boolean {

        val response = EventShortcutCreateService
            .fetchMedia(applicationContext, mediaId.toString())

        val media = (response)?.data?.media
        if (media != null) {
            Logger.debug(TAG, "Media status is ${media.status}, mediaId=${mediaId}")

            if (media.status == MediaStatus.AVAILABLE) {
                return true
            }
        }
        return false
    }
}
