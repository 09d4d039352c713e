/*
 * Converts PCM frames from a source to a target channel count and sample rate, and queues the
 * results in outputQueue. onMediaFormatChanged reads both formats, picks a processor and caches
 * sampleRateRatio. renderFrame uses that ratio to size each output buffer, then runs the processor
 * under renderLock. initialize sets the formats and starts drainThread before frames arrive.
 * release sets released, frees the processor under the same lock and empties the buffer pool.
 */
package app.audio.encode

import app.errors.Errors

import app.data.parse.MediaFormats

import app.media.pipeline.HideRotateCallback

import app.media.ShowRotateCallback

import app.codec.Encoder
import app.codec.Frame

import app.threads.RendererThread

import android.media.MediaFormat
import android.view.Surface

import com.linkedin.android.litr.render.OboeAudioProcessor

import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.ceil

import app.buffers.RequestController

class AudioEncoderPipeline(val encoder: Encoder): Renderer{


    /**
     * Microseconds per sample frame at the target rate; for example, 48000 Hz gives 1e6 / 48000 ≈
     * 20.83.
     */
    var frameDurationUs = 0.0
    var audioProcessor: AudioProcessor? = null
    val observers: List<Any> = emptyList()
    var sourceChannelCount = -1
    var targetChannelCount = -1
    var sourceSampleRate = -1
    var targetSampleRate = -1
    var sampleRateRatio: Double = 1.0
    val bufferPool = RequestController()
    val lock = ShowRotateCallback(26)
    val released = AtomicBoolean(false)
    private val renderLock = Any()

    val outputQueue = LinkedBlockingDeque<Frame>()


    val drainThread = RendererThread(2, this)


    override fun onMediaFormatChanged(sourceFormat: MediaFormat?, targetFormat: MediaFormat?) {
        val sourceChannelCount = sourceFormat?.let { MediaFormats.getNumber(it, MediaFormat.KEY_CHANNEL_COUNT) } ?: -1
        val targetChannelCount =
            targetFormat?.let { MediaFormats.getNumber(it, MediaFormat.KEY_CHANNEL_COUNT) } ?: -1
        val sourceSampleRate = sourceFormat?.let { MediaFormats.getNumber(it, MediaFormat.KEY_SAMPLE_RATE) } ?: -1
        val targetSampleRate =
            targetFormat?.let { MediaFormats.getNumber(it, MediaFormat.KEY_SAMPLE_RATE) } ?: -1
        // Returns early when all four values are unchanged, so the existing processor and its
        // internal state are kept.
        if (this.sourceChannelCount == sourceChannelCount &&
            this.targetChannelCount == targetChannelCount &&
            this.sourceSampleRate == sourceSampleRate &&
            this.targetSampleRate == targetSampleRate) {
            return
        }
        audioProcessor?.release()
        audioProcessor = if (sourceFormat != null
            && targetFormat != null
            && sourceFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)
            && targetFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)
            && sourceFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
            && targetFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
            && (sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) !=
                    targetFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) ||
                    sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) !=
                    targetFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT))) {
            OboeAudioProcessor(
                sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                targetFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                targetFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE))
        } else {
            // A HideRotateCallback is installed when rates and channel counts are equal, or when
            // either format or any key is missing, so audioProcessor is non-null after the first
            // change.
            HideRotateCallback(26)
        }
        this.sourceChannelCount = sourceChannelCount.toInt()
        this.targetChannelCount = targetChannelCount.toInt()
        this.sourceSampleRate = sourceSampleRate.toInt()
        this.targetSampleRate = targetSampleRate.toInt()
        this.frameDurationUs = 1e6 / targetSampleRate.toDouble()
        sampleRateRatio =
            targetSampleRate.toDouble() / sourceSampleRate.toDouble()
    }

    override fun hasObservers(): Boolean {
        return observers.isNotEmpty()
    }

    override fun renderFrame(input: Frame, trackId: Long) {
        if (released.get()) { return };
        // Input frames are counted as size / (channels * 2) in integer division, scaled by the
        // ratio, rounded up and converted back to bytes. Take 4096 bytes of stereo going from
        // 44100 to 48000 Hz: that gives 1024 frames, then ceil(1114.6) = 1115, and 1115 * 2
        // channels * 2 bytes = 4460.
        val expectedOutputSize =
            ceil(input.bufferInfo.size / (sourceChannelCount * 2) * sampleRateRatio).toInt() *
                    targetChannelCount * 2 /* bytes per value */
        var buffer = (bufferPool.queue as LinkedBlockingQueue<*>).poll() as ByteBuffer? ?: bufferPool.allocate(expectedOutputSize)
        // A pooled buffer that is too small is dropped, and a new one of exactly the expected size
        // is allocated.
        if (buffer.capacity() < expectedOutputSize) {
            buffer = bufferPool.allocate(expectedOutputSize);
        }
        val chunk = Frame(input.tag, buffer, android.media.MediaCodec.BufferInfo())
        synchronized(renderLock) {
            // Checked again under the lock because release may run after the first check. release
            // frees the processor under this same lock, so processFrame never runs on a released
            // processor.
            if (released.get()) { return }
            audioProcessor?.processFrame(input, chunk)
        }
        // observers is always empty; any element is unexpected.
        val iterator = observers.iterator()
        if (iterator.hasNext()) {
            throw Errors.unexpectedElement(iterator)
        }
        outputQueue.add(chunk)
    }

    override fun initialize(
        surface: Surface?,
        videoMediaFormat: MediaFormat?,
        audioMediaFormat: MediaFormat?
    ) {
        // The first format argument becomes the source and the second becomes the target.
        onMediaFormatChanged(videoMediaFormat, audioMediaFormat)
        released.set(false)
        drainThread.start()
        val iterator = observers.iterator()
        if (iterator.hasNext()) {
            throw Errors.unexpectedElement(iterator)
        }
    }

    override fun release() {
        // Set before taking the lock, so any renderFrame that arrives later returns early. The
        // lock then waits for a processFrame already running.
        released.set(true);
        synchronized(renderLock) { audioProcessor?.release() }
        (bufferPool.queue as LinkedBlockingQueue<*>).clear()
        val iterator = observers.iterator()
        if (iterator.hasNext()) {
            throw Errors.unexpectedElement(iterator)
        }
    }


}
