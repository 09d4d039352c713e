package ai.user.status

import analytics.Analytics
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.material.navigation.NavigationView
import com.lornera.greenfly.model.GenericCallback
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.custom.AiAssistTermsView
import com.lornera.greenfly.view.custom.request.LinkContent
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import content.ContentCallback
import content.LinkAction
import inputs.ProfileInput
import app.ui.handlers.CreateGalleryClickListener
import app.ui.handlers.GalleryToggleListener
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Date
import java.util.LinkedHashSet
import app.widget.d1_2
import app.widget.e1_2
import s1.N_2
import s1.U_2
import s1.o0_2
import utils.UrlUtils

/**
 * One class serves many callback roles. kind selects behaviour where methods vary, and target
 * holds the object each role works on, cast to the type that role expects. A kind/target pair that
 * does not match fails with ClassCastException on first use.
 */
/*
 * More of class HeaderBinding: the roles of decompiled library code that were merged into it
 * (Glide resource loaders, AppCompat menu and NestedScrollView callbacks, ViewPager2 and
 * NavigationView insets, ProfileInstaller diagnostics, SoLoader's DSO manifest, the splash screen
 * compat). No code of the app reaches them, so this piece stays on the left-out list.
 */
class HeaderBinding : Q3.s_2, Q3.f_2, Q3.C_2, T5.b_2, o2.a_2, Z1.e_2, s1.h_2, s1.t_2, l9.o_2, U_2, n.v_2, t1.o_2 {
    // Kind 3 gets an ArrayDeque, 14 an ArrayList, 25 null, and every other kind a LinkedHashSet.
    constructor(kind: Int)
    {
        this.kind = kind

        when (kind) {
            3 -> target = ArrayDeque<Any>()
            14 -> target = ArrayList<Any>()
            25 -> target = null
            else -> target = LinkedHashSet<Any>()
        }
    }

    // API 31 and later use p1.e_2, older releases B2.t_2. g() runs before the object is stored.
    constructor(activity: LoadingActivity)
    {
        this.kind = 28
        val splashImpl: B2.t_2

        if (Build.VERSION.SDK_INT >= 31) splashImpl = p1.e_2(activity)
        else splashImpl = B2.t_2(activity)

        splashImpl.g()

        this.target = splashImpl
    }

    override fun a(): Class<*> {
        return AssetFileDescriptor::class.java
    }

    override fun i(id: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResourceFd(id)
    }

    // Closes the descriptor opened by i; it must not be used afterwards.
    @Throws(IOException::class)
    override fun r(data: Any) {
        (data as AssetFileDescriptor).close()
    }

    override fun j(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.m_2(1, uri, this.target as ContentResolver)
    }

    override fun l(factory: Q3.x_2): Q3.r_2 {
        return when (kind) {
            5 -> Q3.b_2(this.target as Context, this)
            else -> Q3.D_2(this)
        }
    }

    // For n.C_2 menus, c(false) runs on Q.k() before the presenter's callback is told. A null
    // callback means nothing is forwarded.
    override fun b(menu: n.k, allMenusAreClosing: Boolean) {
        if (menu is n.C_2) {
            menu.Q.k().c(false)
        }
        val callback = (this.target as o.j).v
        callback?.b(menu, allMenusAreClosing)
    }

    override fun f(menu: n.k): Boolean {
        val presenter = this.target as o.j
        // The presenter's own menu t is not forwarded and reports false.
        if (menu === presenter.t) {
            return false
        }
        // P is updated before the callback runs, so the callback already sees the new value.
        presenter.P = (menu as n.C_2).R.e
        val callback = presenter.v
        return callback?.f(menu) ?: false
    }

    override fun d(view: View): Boolean {
        // The next index comes from the view passed in, but the page change goes to target's
        // pager, and only while H is true. True is returned either way.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (this.target as f8.s_2).u as ViewPager2
        if (pager.H) {
            pager.b(nextItem)
        }
        return true
    }

    // Inset listener. Kind 15 applies insets to a NavigationView; any other kind adjusts the
    // action-mode view and status guard of an i.y_2 delegate.
    override fun g(view: View, insets: o0_2): o0_2 {
        when (kind) {
            15 -> {
                val navigationView = this.target as NavigationView
                // The Rect is created once and reused across inset dispatches.
                if (navigationView.i == null) {
                    navigationView.i = Rect()
                }
                navigationView.i.set(insets.b(), insets.d(), insets.c(), insets.a())
                val presenter = navigationView.z
                val topInset = insets.d()
                // The header's top padding is recomputed only when the top inset changes. It is 0
                // when presenter.i already has children or O is false.
                if (presenter.Q != topInset) {
                    presenter.Q = topInset
                    val paddingTop = if (presenter.i.childCount > 0 || !presenter.O) 0 else presenter.Q
                    val header = presenter.e
                    header.setPadding(0, paddingTop, 0, header.paddingBottom)
                }
                val header = presenter.e
                // The bottom padding always follows the bottom inset.
                header.setPadding(0, header.paddingTop, 0, insets.a())
                N_2.b(presenter.i, insets)
                val impl = insets.a
                navigationView.setWillNotDraw(impl.j() == j1.d_2.e || navigationView.e == null)
                navigationView.postInvalidateOnAnimation()
                return impl.c()
            }
            else -> {
                val topInset = insets.d()
                val delegate = this.target as i.y_2
                var newTopInset = insets.d()
                val actionModeView = delegate.M
                var showStatusGuard: Boolean
                // Only an action-mode view with margin layout params is adjusted. Otherwise no
                // guard is shown and the insets pass through unchanged.
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = delegate.M.layoutParams as ViewGroup.MarginLayoutParams
                    var marginsChanged: Boolean
                    if (delegate.M.isShown) {
                        // Both rects are created together on first use and reused afterwards.
                        if (delegate.t0 == null) {
                            delegate.t0 = Rect()
                            delegate.u0 = Rect()
                        }
                        val insetsRect = delegate.t0
                        val localInsets = delegate.u0
                        insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                        val subDecor = delegate.R
                        if (Build.VERSION.SDK_INT >= 29) {
                            d1_2.a(subDecor, insetsRect, localInsets)
                        } else {
                            // older platforms only reach computeFitSystemWindows through reflection
                            if (!e1_2.a) {
                                // The flag is set before the lookup, so a failed lookup is not
                                // retried on later dispatches.
                                e1_2.a = true
                                try {
                                    e1_2.b = View::class.java.getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                                    if (!e1_2.b.isAccessible) {
                                        e1_2.b.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val method = e1_2.b
                            if (method != null) {
                                try {
                                    method.invoke(subDecor, insetsRect, localInsets)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        val top = insetsRect.top
                        val left = insetsRect.left
                        val right = insetsRect.right
                        val rootInsets = s1.F_2.a(delegate.R)
                        val rootLeft = if (rootInsets == null) 0 else rootInsets.b()
                        val rootRight = if (rootInsets == null) 0 else rootInsets.c()
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                                && layoutParams.rightMargin == right) {
                            marginsChanged = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            marginsChanged = true
                        }
                        val context = delegate.B
                        // The guard view is created on the first positive top inset. It stays
                        // hidden until the visibility step at the end, with height equal to the
                        // top margin and side margins taken from the root insets.
                        if (top > 0 && delegate.T == null) {
                            delegate.T = View(context)
                            delegate.T.visibility = View.GONE
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            delegate.R.addView(delegate.T, -1, params)
                        } else {
                            // An existing guard gets new params only when its height or side
                            // margins differ.
                            val guard = delegate.T
                            if (guard != null) {
                                val guardParams = guard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != rootLeft
                                        || guardParams.rightMargin != rootRight) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = rootLeft
                                    guardParams.rightMargin = rootRight
                                    delegate.T.layoutParams = guardParams
                                }
                            }
                        }
                        val guard = delegate.T
                        showStatusGuard = guard != null
                        // The colour is chosen only while the guard is not yet visible, so a later
                        // change of the light-status flag does not recolour a guard already shown.
                        if (showStatusGuard && guard.visibility != View.VISIBLE) {
                            val statusGuard = delegate.T
                            // 0x2000 marks a light status bar
                            statusGuard.setBackgroundColor(
                                if ((statusGuard.windowSystemUiVisibility and 0x2000) != 0) context.getColor(com.lornera.greenfly.R.color.abc_decor_view_status_guard_light)
                                else context.getColor(com.lornera.greenfly.R.color.abc_decor_view_status_guard)
                            )
                        }
                        // When Y is false and a guard exists, children are dispatched a top inset
                        // of 0.
                        if (!delegate.Y && showStatusGuard) {
                            newTopInset = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showStatusGuard = false
                        marginsChanged = true
                    } else {
                        showStatusGuard = false
                        marginsChanged = false
                    }
                    // Assigning layoutParams requests a new layout, so it happens only when a
                    // margin actually changed.
                    if (marginsChanged) {
                        delegate.M.layoutParams = layoutParams
                    }
                } else {
                    showStatusGuard = false
                }
                val guard = delegate.T
                if (guard != null) {
                    guard.visibility = if (!showStatusGuard) View.GONE else View.VISIBLE
                }
                // A new insets object is built only when the top inset changed. N_2.i then
                // dispatches it to view.
                return N_2.i(view, if (topInset != newTopInset) insets.f(insets.b(), newTopInset, insets.c(), insets.a()) else insets)
            }
        }
    }

    // Kind 7 builds from the Context held by the nested HeaderBinding's target. Every other kind
    // returns target as is.
    override fun get(): Any? {
        return when (kind) {
            7 -> {
                val context = (this.target as HeaderBinding).target as Context
                S5.e_2(context, y4.d_2(18), x8.a_2(18))
            }
            else -> this.target
        }
    }

    override fun k(velocity: Float): Boolean {
        val recyclerView = this.target as RecyclerView
        val velocityY: Int
        val velocityX: Int
        // Vertical scrolling takes precedence. With neither axis the method returns false without
        // calling q0.
        if (recyclerView.E.canScrollVertically()) {
            velocityY = velocity.toInt()
            velocityX = 0
        } else if (recyclerView.E.canScrollHorizontally()) {
            velocityX = velocity.toInt()
            velocityY = 0
        } else {
            velocityX = 0
            velocityY = 0
        }
        if (velocityX == 0 && velocityY == 0) {
            return false
        }
        recyclerView.q0()
        return recyclerView.J(velocityX, velocityY, 0, Int.MAX_VALUE)
    }

    override fun o(): Float {
        val recyclerView = this.target as RecyclerView
        val scrollFactor: Float
        // Returns the negated factor for the scrolling axis, or 0 when neither axis scrolls.
        if (recyclerView.E.canScrollVertically()) {
            scrollFactor = recyclerView.t0
        } else {
            if (!recyclerView.E.canScrollHorizontally()) {
                return 0.0f
            }
            scrollFactor = recyclerView.s0
        }
        return -scrollFactor
    }

    override fun q() {
        (this.target as RecyclerView).q0()
    }

    override fun n() {
        ((this.target as i.J_2).d.parent as View).invalidate()
    }

    override fun e(resultCode: Int, diagnosticCode: Serializable?) {
        // Codes outside the table, such as 9, log an empty message.
        val resultCodeString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only 6, 7 and 8 are logged as errors. For them diagnosticCode must be a Throwable or
        // null.
        if (
            (resultCode == 6) ||
            (resultCode == 7) ||
            (resultCode == 8)
        ) {
            Log.e("ProfileInstaller", resultCodeString, diagnosticCode as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
        (this.target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readDsoManifest(raf: RandomAccessFile): HeaderBinding
        {
            // Layout: a version byte equal to 1, an Int count, then count pairs of readUTF strings
            // (library, hash). A truncated file ends in an IOException from the reads.
            val version = raf.readByte()

            if (version != 1.toByte())
            {
                throw RuntimeException("wrong dso manifest version")
            }

            val count = raf.readInt()
            // A negative count is rejected before the array is sized; zero gives an empty array.
            if (count < 0)
            {
                throw RuntimeException("illegal number of shared libraries")
            }

            val result = arrayOfNulls<B2.t_2>(count)

            for (i in 0 until count)
            {
                val lib = raf.readUTF()
                val hash = raf.readUTF()
                result[i] = B2.t_2(18, lib, hash)
            }

            return HeaderBinding(16, result)
        }

        /**
         * Splits path data into command nodes. c.target must hold a FloatArray of at least one
         * element. It is the scratch buffer for each command's numbers and is replaced by a larger
         * array when full, so later calls reuse the grown buffer. Any char at or below ' ' counts
         * as whitespace.
         */
        @JvmStatic
        fun parsePathData(c: HeaderBinding, pathData: String): ArrayList<Any>
        {
            val nodes = ArrayList<Any>()

            var end = pathData.length
            var index = 0
            // trim leading and trailing whitespace
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--

            var numberCount = 0
            while (index < end) {
                var next = index + 1
                var command = pathData[index]
                // ORing with 0x20 turns ASCII upper-case letters into lower case, so 'M' (0x4D) is
                // tested as 'm' (0x6D). Digits, '.', '-' and ',' stay outside 'a'..'z' and are
                // skipped.
                var lower = command.code or 0x20
                // skip everything that is not a command letter; 'e' only appears in exponents
                while ((lower - 'z'.code) * (lower - 'a'.code) > 0 || lower == 'e'.code) {
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                    next = index + 1
                    command = pathData[index]
                    lower = command.code or 0x20
                }

                if (command != '\u0000') {
                    // 'z' and 'Z' take no numbers. Numbers written after them are skipped by the
                    // letter search on the next pass.
                    if ((command.code or 0x20) != 'z'.code) {
                        // The count restarts for each command, so numbers are always stored from
                        // index 0 of the buffer.
                        numberCount = 0
                        while (true) {
                            if (next < end && pathData[next] <= ' ') {
                                next++
                                continue
                            }
                            val start = next
                            // the parsed number is packed as (index after the number shl 32) or (float bits)
                            var packed = 0L
                            // When no number starts here, parse@ yields a NaN float. Its end
                            // position still tells the command search where to resume.
                            run parse@{
                                if (start == end) {
                                    packed = (start.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    return@parse
                                }
                                var ch = pathData[start]
                                val negative = ch == '-'
                                var mantissaStart: Int
                                if (negative) {
                                    mantissaStart = start + 1
                                    if (mantissaStart == end) {
                                        packed = (mantissaStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                        return@parse
                                    }
                                    ch = pathData[mantissaStart]
                                    // A '-' must be followed by a digit or '.', so "-.5" is
                                    // accepted but "-x" yields NaN.
                                    if ((ch - '0').toChar() >= '\n' && ch != '.') {
                                        packed = (mantissaStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                        return@parse
                                    }
                                } else {
                                    mantissaStart = start
                                }
                                val fullLength = pathData.length
                                var signBits = 0L
                                var intEnd = mantissaStart
                                var significand = 0L
                                while (intEnd != end) {
                                    val digit = ch - '0'
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    significand = significand * 10L + digit
                                    intEnd++
                                    ch = if (intEnd < fullLength) pathData[intEnd] else '\u0000'
                                }
                                // digitCount first counts integer digits. The fraction branch adds
                                // the fraction digits by subtracting the negative exponent. For
                                // "12.345": 2 integer digits, exponent -3, digitCount 5,
                                // significand 12345.
                                var digitCount = intEnd - mantissaStart
                                val fractionStart: Int
                                var fractionEnd: Int
                                var exponent: Int
                                if (intEnd != end && ch == '.') {
                                    fractionStart = intEnd + 1
                                    fractionEnd = fractionStart
                                    // read four fraction digits at once while they are all digits
                                    while (end - fractionEnd >= 4) {
                                        // Packs four UTF-16 chars into 16-bit lanes, lowest lane
                                        // first, so one Long test can reject the chunk if any of
                                        // the four is not a digit.
                                        val chunk = pathData[fractionEnd].code.toLong() or
                                                (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                                (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                                (pathData[fractionEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((shifted * 281475406208040961L) ushr 48).toInt()
                                        }
                                        // A negative result means the chunk holds a non-digit. The
                                        // remaining fraction digits are then read one at a time
                                        // below.
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        // Fraction "1234" turns significand 5 into 51234.
                                        significand = significand * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    var fractionChar = if (fractionEnd < fullLength) pathData[fractionEnd] else '\u0000'
                                    while (fractionEnd != end) {
                                        val digit = fractionChar - '0'
                                        if (digit.toChar() >= '\n') {
                                            break
                                        }
                                        significand = significand * 10L + digit
                                        fractionEnd++
                                        fractionChar = if (fractionEnd < fullLength) pathData[fractionEnd] else '\u0000'
                                    }
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                    ch = fractionChar
                                } else {
                                    fractionStart = intEnd
                                    fractionEnd = fractionStart
                                    exponent = 0
                                }
                                // "." or "-." with no digits yields NaN, and the end is placed
                                // just after the point.
                                if (digitCount == 0) {
                                    packed = (fractionEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                } else {
                                    var numberEnd: Int
                                    var explicitExponent: Int
                                    // An 'e' or 'E' after the digits starts an optionally signed
                                    // explicit exponent. Without one, the number ends at
                                    // fractionEnd.
                                    if ((ch.code or 0x20) == 'e'.code) {
                                        numberEnd = fractionEnd + 1
                                        val signChar = if (numberEnd < fullLength) pathData[numberEnd] else '\u0000'
                                        val exponentNegative = signChar == '-'
                                        if (exponentNegative || signChar == '+') {
                                            numberEnd = fractionEnd + 2
                                        }
                                        var expChar = pathData[numberEnd].code
                                        explicitExponent = 0
                                        while (numberEnd != end) {
                                            expChar -= 48
                                            if (expChar.toChar() >= '\n') {
                                                break
                                            }
                                            // Once the value reaches 1024, further exponent digits
                                            // are still consumed but no longer added, so
                                            // explicitExponent cannot overflow Int.
                                            if (explicitExponent < 1024) {
                                                explicitExponent = explicitExponent * 10 + expChar
                                            }
                                            numberEnd++
                                            expChar = if (numberEnd < fullLength) pathData[numberEnd].code else 0
                                        }
                                        if (exponentNegative) {
                                            explicitExponent = -explicitExponent
                                        }
                                        exponent += explicitExponent
                                    } else {
                                        numberEnd = fractionEnd
                                        explicitExponent = 0
                                    }
                                    var truncated = false
                                    // Beyond 19 digits the running significand may have wrapped
                                    // past the Long range, so it cannot be used as is.
                                    if (digitCount > 19) {
                                        // leading zeros are not significant digits
                                        var zeroChar = pathData[mantissaStart]
                                        var zeroIndex = mantissaStart
                                        while (numberEnd != end && (zeroChar == '0' || zeroChar == '.')) {
                                            if (zeroChar == '0') {
                                                digitCount--
                                            }
                                            zeroIndex++
                                            zeroChar = if (zeroIndex < fullLength) pathData[zeroIndex] else '\u0000'
                                        }
                                        if (digitCount > 19) {
                                            // too many digits: keep only as many as fit below 10^18
                                            var digitChar = pathData[mantissaStart]
                                            significand = 0L
                                            while (mantissaStart != intEnd && java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0) {
                                                significand = significand * 10L + (digitChar - '0')
                                                mantissaStart++
                                                digitChar = if (mantissaStart < fullLength) pathData[mantissaStart] else '\u0000'
                                            }
                                            // If the integer digits alone reach the limit, the
                                            // exponent counts the integer digits left unread.
                                            // Otherwise fraction digits are added until the limit,
                                            // and the exponent counts those consumed.
                                            if (java.lang.Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                                                exponent = intEnd - mantissaStart + explicitExponent
                                            } else {
                                                var fractionChar = pathData[fractionStart]
                                                var fractionIndex = fractionStart
                                                while (fractionIndex != fractionEnd
                                                        && java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0) {
                                                    significand = significand * 10L + (fractionChar - '0')
                                                    fractionIndex++
                                                    fractionChar = if (fractionIndex < fullLength) pathData[fractionIndex] else '\u0000'
                                                }
                                                exponent = fractionStart - fractionIndex + explicitExponent
                                            }
                                            // A truncated significand is never exact, so the
                                            // single-multiply path below is skipped.
                                            truncated = true
                                        }
                                    }
                                    if (-10 <= exponent && exponent < 11 && !truncated
                                            && java.lang.Long.compareUnsigned(significand, 16777216L) <= 0) {
                                        // exact significand and small exponent: a single float multiply or divide
                                        val base = significand.toFloat()
                                        val powersOfTen = n0.b_2.a
                                        var value = if (exponent < 0) {
                                            base / powersOfTen[-exponent]
                                        } else {
                                            base * powersOfTen[exponent]
                                        }
                                        if (negative) {
                                            value = -value
                                        }
                                        packed = (numberEnd.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                                    } else if (significand != 0L) {
                                        if (-126 <= exponent && exponent < 128) {
                                            // multiply by the 128-bit power of ten and round to a double
                                            val power = n0.b_2.b[exponent + 325]
                                            // Normalising moves the top set bit of the significand
                                            // to bit 63, so the high half of the product keeps the
                                            // most precision.
                                            val leadingZeros = java.lang.Long.numberOfLeadingZeros(significand)
                                            val normalized = significand shl leadingZeros
                                            val lowBits = normalized and 0xffffffffL
                                            val highBits = normalized ushr 32
                                            val powerLow = power and 0xffffffffL
                                            val powerHigh = power ushr 32
                                            // Assembles the upper 64 bits of the 64x64-bit product
                                            // from 32-bit partial products.
                                            val cross = powerHigh * lowBits
                                            val product = highBits * powerHigh +
                                                    ((highBits * powerLow + ((lowBits * powerLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                                    (cross ushr 32)
                                            // Whether the product's top bit is set decides both
                                            // the mantissa shift and the exponent adjustment.
                                            val upperBit = (product ushr 63).toInt()
                                            val mantissa = product ushr (upperBit + 9)
                                            var shift = leadingZeros + (upperBit xor 1)
                                            val remainder = product and 0x1ffL
                                            // The low nine bits show whether rounding is certain.
                                            // When they are all ones, or all zeros with the
                                            // mantissa ending in binary 01, the original text is
                                            // parsed with toFloat instead.
                                            if (remainder != 511L && (remainder != 0L || (3L and mantissa) != 1L)) {
                                                var rounded = (mantissa + 1L) ushr 1
                                                // Rounding can carry into a new top bit. In that
                                                // case the exponent goes up by one and the mantissa
                                                // restarts at the smallest value for its width.
                                                if (rounded >= 9007199254740992L) {
                                                    shift--
                                                    rounded = 4503599627370496L
                                                }
                                                val fraction = 0x10000000000000L.inv() and rounded
                                                val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
                                                // Exponents outside the normal double range 1..2046
                                                // are handed to toFloat.
                                                if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                    val doubleBits = fraction or (biasedExponent shl 52)
                                                    if (negative) {
                                                        signBits = Long.MIN_VALUE
                                                    }
                                                    // The value is built as a double and then narrowed
                                                    // to float.
                                                    val value = Double.fromBits(doubleBits or signBits).toFloat()
                                                    packed = (numberEnd.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                                                } else {
                                                    val text = pathData.substring(start, numberEnd)
                                                    val value = text.toFloat()
                                                    packed = (numberEnd.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                                                }
                                            } else {
                                                val text = pathData.substring(start, numberEnd)
                                                packed = (numberEnd.toLong() shl 32) or (text.toFloat().toRawBits().toLong() and 0xffffffffL)
                                            }
                                        } else {
                                            val text = pathData.substring(start, numberEnd)
                                            packed = (numberEnd.toLong() shl 32) or (text.toFloat().toRawBits().toLong() and 0xffffffffL)
                                        }
                                    } else {
                                        // A zero significand gives zero of the parsed sign,
                                        // whatever the exponent: "-0e5" gives -0.0f.
                                        packed = (numberEnd.toLong() shl 32) or
                                                ((if (negative) -0.0f else 0.0f).toRawBits().toLong() and 0xffffffffL)
                                    }
                                }
                            }
                            next = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!value.isNaN()) {
                                val buffer = c.target as FloatArray
                                buffer[numberCount++] = value
                                // The buffer grows right after a write, so there is always room
                                // for the next value. A buffer of 8 becomes 16 after the 8th
                                // value.
                                if (numberCount >= buffer.size) {
                                    val grown = FloatArray(numberCount * 2)
                                    c.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                            }
                            // Commas separate numbers just as whitespace does. Reaching the end or
                            // a NaN ends this command's numbers, and the command scan resumes at
                            // next.
                            while (next < end && pathData[next] == ',') next++
                            if (next >= end || value.isNaN()) {
                                break
                            }
                        }
                    }
                    index = next
                    // Re-read from c because growth may have replaced the array. Numbers beyond
                    // the last whole group are ignored: 'l' with three numbers adds one node.
                    // Letters other than path commands and 'e', such as 'b', throw.
                    val data = c.target as FloatArray
                    when (command) {
                        'z', 'Z' -> nodes.add(n0.i_2.c)
                        'm' -> {
                            // After a moveto, extra pairs become line nodes of the same
                            // relativity, as in the SVG path grammar.
                            val last = numberCount - 2
                            if (last >= 0) {
                                nodes.add(n0.u_2(data[0], data[1]))
                                for (pos in 2..last step 2) {
                                    nodes.add(n0.t_2(data[pos], data[pos + 1]))
                                }
                            }
                        }
                        'M' -> {
                            val last = numberCount - 2
                            if (last >= 0) {
                                nodes.add(n0.m_2(data[0], data[1]))
                                for (pos in 2..last step 2) {
                                    nodes.add(n0.l_2(data[pos], data[pos + 1]))
                                }
                            }
                        }
                        'l' -> for (pos in 0..numberCount - 2 step 2) {
                            nodes.add(n0.t_2(data[pos], data[pos + 1]))
                        }
                        'L' -> for (pos in 0..numberCount - 2 step 2) {
                            nodes.add(n0.l_2(data[pos], data[pos + 1]))
                        }
                        'h' -> for (pos in 0 until numberCount) {
                            nodes.add(n0.s_2(data[pos]))
                        }
                        'H' -> for (pos in 0 until numberCount) {
                            nodes.add(n0.k(data[pos]))
                        }
                        'v' -> for (pos in 0 until numberCount) {
                            nodes.add(n0.y_2(data[pos]))
                        }
                        'V' -> for (pos in 0 until numberCount) {
                            nodes.add(n0.z_2(data[pos]))
                        }
                        'c' -> for (pos in 0..numberCount - 6 step 6) {
                            nodes.add(n0.r_2(data[pos], data[pos + 1], data[pos + 2], data[pos + 3], data[pos + 4], data[pos + 5]))
                        }
                        'C' -> for (pos in 0..numberCount - 6 step 6) {
                            nodes.add(n0.j(data[pos], data[pos + 1], data[pos + 2], data[pos + 3], data[pos + 4], data[pos + 5]))
                        }
                        's' -> for (pos in 0..numberCount - 4 step 4) {
                            nodes.add(n0.w_2(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]))
                        }
                        'S' -> for (pos in 0..numberCount - 4 step 4) {
                            nodes.add(n0.o_2(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]))
                        }
                        'q' -> for (pos in 0..numberCount - 4 step 4) {
                            nodes.add(n0.v_2(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]))
                        }
                        'Q' -> for (pos in 0..numberCount - 4 step 4) {
                            nodes.add(n0.n_2(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]))
                        }
                        't' -> for (pos in 0..numberCount - 2 step 2) {
                            nodes.add(n0.x_2(data[pos], data[pos + 1]))
                        }
                        'T' -> for (pos in 0..numberCount - 2 step 2) {
                            nodes.add(n0.p_2(data[pos], data[pos + 1]))
                        }
                        'a' -> for (pos in 0..numberCount - 7 step 7) {
                            // The 4th and 5th numbers become flags that are true for any value
                            // whose Float.compare with 0 is nonzero.
                            nodes.add(n0.q_2(data[pos], data[pos + 1], data[pos + 2],
                                    java.lang.Float.compare(data[pos + 3], 0.0f) != 0,
                                    java.lang.Float.compare(data[pos + 4], 0.0f) != 0, data[pos + 5], data[pos + 6]))
                        }
                        'A' -> for (pos in 0..numberCount - 7 step 7) {
                            nodes.add(n0.h_2(data[pos], data[pos + 1], data[pos + 2],
                                    java.lang.Float.compare(data[pos + 3], 0.0f) != 0,
                                    java.lang.Float.compare(data[pos + 4], 0.0f) != 0, data[pos + 5], data[pos + 6]))
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else {
                    index = next
                }
            }
            return nodes
        }
    }
}
