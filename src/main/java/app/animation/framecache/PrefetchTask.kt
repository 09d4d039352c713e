/*
 * Runs one prefetch pass for a BitmapFrameCache on the thread pool. The pass buffers the anchor
 * frames found in a window of maxFrames frames that starts at the last drawn frame. Buffers that
 * fall outside that window give up their bitmaps for reuse before any new bitmap is allocated. At
 * the end the pass recentres nextAnchor and clears prefetchScheduled, so another pass can be
 * queued.
 */
package app.animation.framecache

import android.graphics.Bitmap
import java.util.ArrayDeque

class PrefetchTask(
  private val cache: BitmapFrameCache,
  private val width: Int,
  private val height: Int
): Runnable {
  override fun run() = with(cache) {
    outer@ while (true) {
      // Start from the last drawn frame, or from frame zero if none has been drawn yet
      val startFrame = if (lastFrameIndex >= 0) lastFrameIndex else 0
      val desiredFrameNumbers = (0 until maxFrames).map { lookupRing.toRingIndex(it + startFrame) }
      val desiredAnchors = desiredFrameNumbers.filter { it in anchorFrameSet }
      val desiredAnchorSet = desiredAnchors.toSet()
      val obsoleteKeys = bufferFramesHash.keys
      // Keys outside the wanted anchors become reusable slots; the subtraction copies them out of
      // the live key view before the map changes.
      val availableKeys = obsoleteKeys - desiredAnchorSet
      val emptySlots = ArrayDeque(availableKeys)
      for (frameNumber in desiredAnchors) {
        if (bufferFramesHash[frameNumber] != null) {
          continue
        }
        // Start over when the last drawn frame is no longer among the desired frames
        val nextFrameNumber = lastFrameIndex
        if (nextFrameNumber != -1 && nextFrameNumber !in desiredFrameNumbers) {
          continue@outer
        }
        // With no slot left, -1 finds nothing, so a new width × height ARGB_8888 bitmap is created
        // and the remove below does nothing.
        val emptySlot = emptySlots.pollFirst() ?: -1
        val buffered = bufferFramesHash[emptySlot]
        var cacheRef = buffered?.bitmap?.cloneOrNull()
        val bufferedFrame = when (val b = buffered?.takeIf { cacheRef != null }) {
          null -> BufferedFrame(platformBitmapFactory.createBitmap(width, height, Bitmap.Config.ARGB_8888))
          else -> b
        }
        val target = cacheRef ?: bufferedFrame.bitmap.clone()
        // isFilling makes findCachedFrame skip this buffer while it is redrawn, even while it
        // still sits under its old key.
        bufferedFrame.isFilling = true
        target.use { fillFrame(frameNumber, it) }
        bufferFramesHash.remove(emptySlot)
        bufferedFrame.isFilling = false
        bufferFramesHash[frameNumber] = bufferedFrame
      }
      // The middle desired anchor is picked, e.g. index 2 of 5 anchors.
      nextAnchor = when (desiredAnchors.size) {
        0 -> (maxFrames * .5f).toInt()
        else -> desiredAnchors[(desiredAnchors.size * .5f).toInt().coerceIn(0, desiredAnchors.lastIndex)]
      }
      break
    }

    prefetchScheduled = false
  }
}
