/*
 * Holds a bitmap factory and a cache size, with one concurrent map shared by every instance.
 */
package app.animation.framecache

import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import java.util.concurrent.ConcurrentHashMap

class FrameCacheKey(
  val platformBitmapFactory: PlatformBitmapFactory,
  val cacheSize: Int
) {
      companion object {
        val keyCache = ConcurrentHashMap<Any, Any>()
      }
}
