package app.common

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import accessibility.ActionInfo
import decoder.ImageDecoder
import image.BaseImage
import image.DecodedImage
import image.ImageRequest
import image.QualityInfo
import messaging.MessageEvent
import options.DecodeOptions
import paging.PageChangeAnnouncer
import pool.ImagePool
import reference.ImageReference
import ai.user.status.HeaderBinding
import store.Counter
import store.Holder
import viewsupport.ViewCompatTags
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

/**
 * Four untyped slots; what each one holds depends on the helper method in use.
 */
/*
 * More of class MessagingHelper: the roles of decompiled library code that were merged into it
 * (Coil's image decoding, WorkManager's permission checks, a message channel, ViewPager2
 * accessibility actions). No code of the app reaches them, so this piece stays on the left-out
 * list.
 */
class MessagingHelper() : ImageDecoder {
    private var scope: Any? = null
    private var cache: Any? = null
    private var state: Any? = null
    private var queue: Any? = null

    /**
     * Mode 10 fills the slots with counters, a SparseArray and an empty Holder; any other mode
     * leaves only a deque in queue, so the permission checks start with null state and cache.
     */
    constructor(mode: Int) : this() {
        when (mode) {
            10 -> {
                this.scope = Counter(0)
                this.cache = SparseArray<Any>()
                this.state = Holder(null)
                this.queue = Counter(0)
            }
            else -> {
                this.scope = null
                this.cache = null
                this.state = null
                this.queue = ArrayDeque<Any>()
            }
        }
    }

    companion object {
        @JvmField
        var instance: MessagingHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MessagingHelper? {
            if (instance == null) {
                instance = MessagingHelper(0)
            }
            return instance
        }
    }

    override fun decodeBitmap(request: ImageRequest,
                              options: DecodeOptions): DecodedImage {
        val config: Bitmap.Config = options.config
        // The pooled reference is closed in finally on every path, including when metadata parsing
        // throws, so the returned image must hold its own reference to the pixels.
        val ref = (state as ImagePool).get(request, config)
        try {
            // Metadata is parsed before each read so that rotationAngle and exifOrientation
            // reflect the request's parsed values.
            request.parseMetadata()
            val rotationAngle = request.rotationAngle
            request.parseMetadata()
            val exifOrientation = request.exifOrientation
            val image = DecodedImage(ref, QualityInfo.DEFAULT, rotationAngle, exifOrientation)
            val isRounded = false
            // The flag is written only when BaseImage lists the key; otherwise extras carry no
            // rounding entry at all.
            if (BaseImage.SUPPORTED_KEYS.contains("is_rounded")) {
                image.extras.put("is_rounded", isRounded)
            }
            return image
        } finally {
            ImageReference.closeSafely(ref)
        }
    }

    fun hasNetworkStatePermission(context: Context): Boolean {
        // The permission result is checked once and cached in state; later calls reuse it, even if
        // the grant changes.
        if ((this.state as Boolean?) == null) {
            this.state = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") ==
                    PackageManager.PERMISSION_GRANTED
        }
        // A missing permission is only logged, at debug level and only when that tag is loggable;
        // the method still returns false.
        if (!(this.state as Boolean) &&
            Log.isLoggable("FirebaseMessaging",
                Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return (this.state as Boolean)
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        // Same caching as the network check, but in cache, so the two results never overwrite each
        // other.
        if ((this.cache as Boolean?) == null) {
            this.cache = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") ==
                    PackageManager.PERMISSION_GRANTED
        }
        if (!(this.cache as Boolean) &&
            Log.isLoggable("FirebaseMessaging",
                Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return (this.cache as Boolean)
    }

    fun enqueue(event: MessageEvent) {
        (state as Channel<MessageEvent>).trySend(event)
            .also {
                // A closed channel rethrows its close cause, or a plain closed exception; any
                // other failed send, such as a full buffer, fails the check with
                // IllegalStateException.
                if (it.isClosed) throw (it.exceptionOrNull() ?:
                        ClosedSendChannelException(
                            "Channel was closed normally"))
                else check(it.isSuccess)
            }
        // Only the call that moves the counter off zero starts a drain, so at most one drain is
        // launched until the counter is reset.
        if ((this.queue as AtomicInteger).getAndIncrement() == 0) {
            // drain queue
            (this.scope as CoroutineScope).launch {
                drainQueue(this@MessagingHelper)
            }
        }
    }

    fun updateAccessibilityActions() {
        val vp: ViewPager2 = queue as ViewPager2
        // All four page actions are removed first, so a stale action never survives a change of
        // item, orientation or adapter.
        ViewCompatTags.removeAccessibilityAction(vp,
            android.R.id.accessibilityActionPageLeft)
        ViewCompatTags.notifyAccessibilityStateChanged(vp, 0)
        ViewCompatTags.removeAccessibilityAction(vp,
            android.R.id.accessibilityActionPageRight)
        ViewCompatTags.notifyAccessibilityStateChanged(vp, 0)
        ViewCompatTags.removeAccessibilityAction(vp,
            android.R.id.accessibilityActionPageUp)
        ViewCompatTags.notifyAccessibilityStateChanged(vp, 0)
        ViewCompatTags.removeAccessibilityAction(vp,
            android.R.id.accessibilityActionPageDown)
        ViewCompatTags.notifyAccessibilityStateChanged(vp, 0)
        val adapter = vp.adapter ?: return
        val itemCount: Int = adapter.itemCount
        // With no items, or while user input is off, the pager is left without any page action.
        if (itemCount == 0 || !(vp.mUserInputEnabled)) {
            return
        }
        val orientation = vp.orientation
        val backwardCommand = cache as PageChangeAnnouncer
        val forwardCommand: HeaderBinding = scope as HeaderBinding
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Resolve the RTL directionality of the views hierarchy in case
            // we need it for scroll actions
            val rtl = vp.mRecyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val forwardsId = if (rtl) android.R.id.accessibilityActionPageLeft
            else android.R.id.accessibilityActionPageRight
            val backwardsId = if (rtl) android.R.id.accessibilityActionPageRight
            else android.R.id.accessibilityActionPageLeft
            // Forward is offered only before the last item and backward only after the first; with
            // one item neither is added.
            if (vp.mCurrentItem < itemCount - 1) {
                ViewCompatTags.addAccessibilityAction(vp,
                    ActionInfo(forwardsId, null),
                    forwardCommand)
            }
            if (vp.mCurrentItem > 0) {
                ViewCompatTags.addAccessibilityAction(vp,
                    ActionInfo(backwardsId, null),
                    backwardCommand)
            }
        } else {
            if (vp.mCurrentItem < itemCount - 1) {
                ViewCompatTags.addAccessibilityAction(vp,
                    ActionInfo(
                        android.R.id.accessibilityActionPageDown, null),
                    forwardCommand)
            }
            if (vp.mCurrentItem > 0) {
                ViewCompatTags.addAccessibilityAction(
                    vp, ActionInfo(
                        android.R.id.accessibilityActionPageUp, null),
                    backwardCommand)
            }
        }
    }
}
