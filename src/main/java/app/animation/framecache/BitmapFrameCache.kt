/*
 * Keeps a small set of decoded animation frames in reusable bitmaps and answers draw requests with
 * the nearest earlier cached frame. updateAnchors picks which frame numbers are worth buffering.
 * prefetchFrames starts a PrefetchTask on the shared thread pool, and that task fills those
 * anchors through fillFrame and stores them in bufferFramesHash. getCachedFrame records the frame
 * it served in lastFrameIndex, which the next prefetch pass uses as the start of its window.
 * prefetchScheduled keeps a second pass from being queued while one runs.
 */
package app.animation.framecache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import app.animation.backend.AnimationMetadata
import app.animation.cache.FrameCache
import app.animation.executor.AnimationExecutors
import app.layout.SessionConfig
import app.session.ReportStore
import app.share.ShareOptionsDialogHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class BitmapFrameCache(
  val platformBitmapFactory: PlatformBitmapFactory,
  private val frameCache: FrameCache,
  private val frameRing: SessionConfig,
  private val animationInfo: ShareOptionsDialogHolder,
) {
  /**
   * Frames per second the animation plays at, at least 1: with durationMs 2000 and 20 frames, 1000
   * / (2000 / 20) gives 10.
   */
  val maxFrames = computeMaxFrames(animationInfo)
  /**
   * Maps a frame number to its buffered bitmap; the prefetch task writes it on the thread pool
   * while lookups read it, so it is a concurrent map.
   */
  val bufferFramesHash = ConcurrentHashMap<Int, BufferedFrame>()

  // ring that maps frame offsets onto frame numbers of the animation
  val lookupRing = SessionConfig(animationInfo.frameCount(), 5)

  // track the current frame we are drawing in order to draw the nearest `maxFrames` frames
  var lastFrameIndex: Int = -1

  @Volatile
  var prefetchScheduled = false
  var anchorFrames: Map<Int, Int> = emptyMap()
  /**
   * The distinct anchors in anchorFrames; the prefetch task buffers only frames found in this set.
   */
  var anchorFrameSet: Set<Int> = emptySet()

  @Volatile
  var nextAnchor = 0

  init {
    updateAnchors(maxFrames)
    // Starts at the middle of the first window, e.g. 5 for maxFrames 10; PrefetchTask later moves
    // it to the middle desired anchor.
    nextAnchor = (maxFrames * .5f).toInt()
  }

  companion object {
    private fun computeMaxFrames(animationInfo: ShareOptionsDialogHolder) =
        TimeUnit.SECONDS.toMillis(1)
            .div((animationInfo.backend as AnimationMetadata).durationMs.div(animationInfo.frameCount())).coerceAtLeast(1).toInt()
  }

  /**
   * Anchors are spaced requiredAnchors frames apart. Example: 20 frames, durationMs 1000, one loop
   * and maxFrames 5 give frameDuration 1 × 5 = 5 and requiredAnchors 20 / 5 = 4, so the anchors
   * are 0, 4, 8, 12 and 16.
   */
  fun updateAnchors(maxFrames: Int) {
    val info = animationInfo
    val rate = (info.backend as AnimationMetadata).durationMs
    val totalDuration = rate * info.loopCount().coerceAtLeast(1)
    val totalFrames = info.frameCount()
    val nMaxFrames = maxFrames
        .coerceAtMost(computeMaxFrames(info))
        .coerceAtLeast(1)
        .coerceAtMost(frameRing.size)
    val frameDuration = (totalDuration / 1000f * nMaxFrames)
        .coerceAtLeast(0f)

    val range = 0 until totalFrames
    val totalAnchors = totalFrames.toFloat()
    val requiredAnchors = totalAnchors.div(frameDuration.coerceAtMost(totalAnchors))
    // every frame maps to the most recent anchor frame at or before it
    var lastAnchor = 0
    // associateWith walks the range in ascending order, which the running lastAnchor relies on.
    anchorFrames = range.associateWith {
      // The remainder is truncated, so with a fractional spacing such as 2.5 a remainder below 1
      // also counts and frames 0, 3, 5 and 8 become anchors.
      if ((it % requiredAnchors).toInt() == 0) {
        lastAnchor = it
      }
      lastAnchor
    }
    anchorFrameSet = anchorFrames.values.toSet()
  }

  fun findCachedFrame(desiredFrameNumber: Int): CachedFrame? {
    // search backwards from the desired frame number to find the nearest available cached frame
    for (index in 0..lookupRing.size) {
      val frameNumber = lookupRing.toRingIndex(desiredFrameNumber - index)
      val bufferedFrame = bufferFramesHash[frameNumber]?.takeIf { !it.isFilling && it.bitmap.isValid }
      if (bufferedFrame != null) {
        return CachedFrame(frameNumber, bufferedFrame.bitmap)
      }
    }
    return null
  }

  fun getCachedFrame(desiredFrameNumber: Int): ReportStore {
    val cachedFrame = findCachedFrame(desiredFrameNumber)
    return if (cachedFrame != null) {
      // The clone gives the caller its own reference to close, separate from the buffered one.
      val cachedBitmap = cachedFrame.bitmap.clone()
      // The next prefetch pass starts its window at this frame.
      lastFrameIndex = cachedFrame.index
      ReportStore(cachedBitmap, FrameType.NEAREST)
    } else{
      ReportStore(null, FrameType.MISSING)
    }
  }

  fun prefetchFrames(width: Int, height: Int) {
    // PrefetchTask clears the flag when its pass ends, so further calls return early until then.
    if (prefetchScheduled) {
      return
    } else {
      prefetchScheduled = true
    }
    val runnable = PrefetchTask(this, width, height)
    AnimationExecutors.threadPool.execute(runnable)
  }

  /**
   * Reuses the nearest earlier cached frame as a base. With cached frame 3 and desired frame 6,
   * the target is cleared, frame 3 is drawn onto it, and frameCache.putFrame runs for 4, 5 and 6
   * with the target bitmap. With no earlier frame, or a clone that fails, the target is cleared
   * and putFrame runs for every frame from 0 to the desired one.
   */
  fun fillFrame(desiredFrameNumber: Int, targetBitmap: CloseableReference<Bitmap>) {
    val nearestFrame = findCachedFrame(desiredFrameNumber)
    val cache = frameCache

    if (nearestFrame != null) {
      nearestFrame.bitmap.cloneOrNull()?.use { bitmapReference ->
        val nearestFrameNumber = nearestFrame.index
        if (nearestFrameNumber < desiredFrameNumber) {
          val sourceBitmap = bitmapReference.get()
          // Skipped when the target already is the source bitmap, since clearing it would wipe the
          // picture being copied.
          if (targetBitmap.isValid && targetBitmap.get() != sourceBitmap) {
            val canvas = Canvas(targetBitmap.get())
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
          }
          for (index in nearestFrameNumber + 1..desiredFrameNumber) {
            cache.putFrame(index, targetBitmap.get())
          }
          return
        }
      }
    }

    if (targetBitmap.isValid) {
      Canvas(targetBitmap.get()).drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    for (frameNumber in 0..desiredFrameNumber) {
      cache.putFrame(frameNumber, targetBitmap.get())
    }
  }
}
