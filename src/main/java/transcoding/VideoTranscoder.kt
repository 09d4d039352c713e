package transcoding

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.ui.handlers.TrimCallback
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Cuts a time range out of a video without re-encoding: the audio and video samples from the sync
 * frame at or before the start up to the end are copied into a new MP4 (MediaExtractor and
 * MediaMuxer), keeping the source's rotation. The work runs on [executorService]; the callback is
 * told on the main thread. TrimCallback shuts the executor down once it is told.
 */
class VideoTranscoder(private val context: Context) {
    @JvmField
    val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies [startUs]..[endUs] (microseconds; an end of 0 or less means to the end) of [source]
     * into [destinationPath], then reports [id] to [callback].
     */
    fun trim(id: String, source: Uri, destinationPath: String, startUs: Long, endUs: Long, callback: TrimCallback) {
        executorService.execute {
            try {
                copyRange(source, destinationPath, startUs, endUs)
                mainHandler.post { callback.onCompleted(id) }
            } catch (e: Exception) {
                // A partial file is removed by the callback.
                mainHandler.post { callback.onError(id, e) }
            }
        }
    }

    private fun copyRange(source: Uri, destinationPath: String, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(context, source, null)
            val output = MediaMuxer(destinationPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = output
            val trackMap = HashMap<Int, Int>()
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                trackMap[i] = output.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            if (trackMap.isEmpty()) throw IllegalArgumentException("No audio or video track in $source")
            output.setOrientationHint(rotationOf(source))

            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            output.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            var firstSampleUs = -1L
            while (true) {
                info.offset = 0
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                val sampleUs = extractor.sampleTime
                if (endUs > 0 && sampleUs > endUs) break
                if (firstSampleUs < 0) firstSampleUs = sampleUs
                info.presentationTimeUs = sampleUs - firstSampleUs
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                val track = trackMap[extractor.sampleTrackIndex]
                if (track != null) output.writeSampleData(track, buffer, info)
                extractor.advance()
            }
            output.stop()
        } catch (e: Exception) {
            File(destinationPath).delete()
            throw e
        } finally {
            muxer?.release()
            extractor.release()
        }
    }

    private fun rotationOf(source: Uri): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, source)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }
}
