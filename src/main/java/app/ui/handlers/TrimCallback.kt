/*
 * Receives completion and failure notices from a video trim run. On completion, it stops the
 * transcoder's executor and tracks an event with the clip duration and elapsed time in seconds. If
 * the source came from the camera roll, it deletes that source file. It then returns the trimmed
 * path, position and trim bounds through setResult and finishes the activity. On error, it hides
 * the binding's layout, shows a toast and deletes any output file, but leaves the activity open.
 */
package app.ui.handlers

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.Toast
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import core.common.tools.logging.Logger
import transcoding.VideoTranscoder
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

class TrimCallback(
    val activity: VideoTrimmerActivity,
    val outputFileRef: Ref.ObjectRef<File?>,
    val executor: VideoTranscoder,
    val durationMs: Int,
    val startTimeMillis: Long,
    val sourceFile: File,
    val trimStartMs: Int,
    val trimEndMs: Int
) {

    fun onCompleted(id: String) {
        val src = sourceFile
        val trimmer = activity
        val outputFile = outputFileRef.element
        val tag = trimmer.tag
        Logger.debug(tag, "onCompleted " + outputFile!!.length())

        // shutdownNow stops the transcoder's executor before the result is reported.
        executor.executorService.shutdownNow()
        // Track processing completed event
        val completedProps = mutableMapOf<String, String>()
        // The raw millisecond strings are used only if formatting throws. For example, durationMs
        // 12345 becomes "12.3".
        var durationStr = ""+durationMs
        // Elapsed time is measured from startTimeMillis to now and formatted the same way. For
        // example, 4560 ms gives "4.6".
        var elapsedTime = ""+(System.currentTimeMillis() - startTimeMillis)
        try {
            durationStr =
                String.format(Locale.ENGLISH, "%1.1f", durationMs / 1000f)
        } catch (e: Exception) {
        }
        try {
            elapsedTime =
                String.format(
                    Locale.ENGLISH,
                    "%1.1f",
                    (System.currentTimeMillis() - startTimeMillis) / 1000f
                )
        } catch (e: Exception) {
        }
        completedProps["duration"] = "" + durationStr
        completedProps["elapsedTime"] = "" + elapsedTime
        AppController.getInstance()
            .trackEvent("Expert: Video Processing - Processing Complete", completedProps)

        // Delete the camera roll copy if necessary
        Logger.debug(tag, "Updating upload to trimmed file [" + outputFile.absolutePath + "]")

        // Only a camera-roll source is deleted, since it is a copied file. A deletion error is
        // logged and does not stop the result below.
        if (trimmer.isCameraRoll) {
            try {
                if (src.exists()) {
                    val success = src.delete()
                    Logger.debug(
                        tag,
                        String.format(
                            Locale.ENGLISH, "Deleted copied file %s, success=%s", src.name, success
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.error(tag, "Error deleting recorded file", e)
            }
        }

        Logger.debug(tag, "Trimming finished")
        if (outputFile != null) {
            val result = Intent()
            result.putExtra("POSITION", trimmer.position)
            result.putExtra("TRIM_START", trimStartMs)
            result.putExtra("TRIM_END", trimEndMs)
            result.putExtra("TRIMMED_FILE", outputFile.absolutePath)
            trimmer.setResult(android.app.Activity.RESULT_OK, result)
        }
        trimmer.finish()
    }

    fun onError(id: String, e: Throwable?) {
        val trimmer = activity
        // The message of e is only logged; the error details are not shown to the user.
        val errMsg = "onError " + e!!.message
        val tag = trimmer.tag
        Logger.debug(tag, errMsg)
        val outputFile = outputFileRef.element
        val binding = trimmer.binding

        (binding.layout as RelativeLayout).visibility = android.view.View.GONE
        Logger.debug(tag, "Trimming failed")
        Toast.makeText(trimmer, R.string.message_trim_error, Toast.LENGTH_LONG).show()
        try {
            // Removes any partial output. The processing-error event is tracked only when this
            // deletion throws.
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete()
            }
        } catch (delErr: Exception) {
            Logger.error(tag, "Error removing trimmed file: ", delErr)
            AppController.getInstance().trackEvent("Expert: Media Processing - Processing Error")
        }
    }
}
