/*
 * One class serves several unrelated callbacks and shares one target and one boolean flag between
 * them. The constructor that is used decides what target holds: a main-looper Handler, a
 * StringBuilder, a file storage, a menu delegate or a y3_2. Each override casts target to the type
 * it expects. A method called on an instance built for another role fails with a
 * ClassCastException.
 */
package app.compose

import B6.P3_2
import B6.S4_2
import B6.U4_2
import B6.x3_2
import B6.y3_2
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.ActionMenuView
import java.io.File

class PanelDispatcher : S4_2, G7.j, n.v_2, C4.a_2
{
    @JvmField
    val target: Any?

    @JvmField
    var flag = false

    constructor(other: q1.e_2, result: Boolean) : this(other)
    {
        flag = result
    }

    constructor(kind: Boolean, rootUid: y3_2)
    {
        flag = kind
        target = rootUid
    }

    constructor()
    {
        target = Handler(Looper.getMainLooper(), M3.G_2(0))
    }

    @JvmOverloads
    constructor(kind: Any?, result: Boolean = false)
    {
        target = kind
        flag = result
    }

    // Starting with flag true makes the first a() skip the separator, so a(_, 3) then a(_, 5)
    // builds "3, 5".
    constructor(builder: StringBuilder)
    {
        target = builder
        flag = true
    }

    override fun a(f: G4.f_2?, i: Int)
    {
        val builder = target as StringBuilder
        if (flag) flag = false
        else builder.append(", ")
        builder.append(i)
    }

    override fun b(k: n.k, z: Boolean)
    {
        // Guards against re-entry while the panel closes
        if (flag) return
        flag = true
        val delegate = target as i.E_2
        val menuView: ActionMenuView? = delegate.a.a.e
        if (menuView != null)
        {
            val presenter = menuView.K
            if (presenter != null)
            {
                presenter.c()
                val popup = presenter.L
                if (popup != null && popup.b()) popup.i.dismiss()
            }
        }
        // The flag stays set across onPanelClosed, so a close that comes back in returns at once.
        delegate.b.onPanelClosed(108, k)
        flag = false
    }

    // c() and d() pair up. Once c() sees storage.c, d() stops deleting until it reaches storage.c
    // again and clears the flag.
    override fun c(file: File)
    {
        if (!flag && file == (target as z4.b_2).c)
        {
            flag = true
        }
    }

    override fun d(file: File)
    {
        val storage = target as z4.b_2
        if (storage.a != file && !flag) file.delete()
        if (flag && file == storage.c) flag = false
    }

    override fun e(file: File)
    {
        // Keeps content files and recent temp files, deletes everything else
        if (flag)
        {
            val storage = target as z4.b_2
            val entry = z4.b_2.a(file, storage)
            if (entry != null)
            {
                val type = entry.b
                if (type !== ".tmp")
                {
                    D4.h_2.e(type === ".cnt")
                    return
                }
                // A temp file modified within z4.b_2.f milliseconds of now is kept, and an older
                // one falls through to delete.
                if (file.lastModified() > System.currentTimeMillis() - z4.b_2.f) return
            }
        }
        file.delete()
    }

    override fun f(k: n.k): Boolean
    {
        val delegate = target as i.E_2
        delegate.b.onMenuOpened(108, k)
        return true
    }

    fun isFlagSet(): Boolean = flag

    // The scan stops at the first strong or embedding character. Left-to-right, LRE or LRO returns
    // false. Right-to-left, Arabic, RLE or RLO returns true. Text with none of these, or a null
    // target, falls back to the flag. For example, a run of digits and then a Hebrew letter
    // returns true.
    fun isRtlText(sequence: CharSequence?, count: Int): Boolean
    {
        if (sequence == null || count < 0 || sequence.length - count < 0) throw IllegalArgumentException()
        if (target == null) return isFlagSet()
        var state = 2
        var index = 0
        while (index < count && state == 2)
        {
            // Strong and embedding directionalities decide, others keep scanning
            state = when (Character.getDirectionality(sequence[index]).toInt())
            {
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            index++
        }
        if (state == 0) return true
        return if (state != 1) isFlagSet() else false
    }

    suspend fun awaitTimeout(
        initial: Long, timeoutMillis: Long
    ): S0.n_2
    {
        // An unset flag returns a zero value without calling the scroll logic.
        if (!flag) return S0.n_2(0L)
        val remaining = (target as ScrollLogic).awaitTimeout(timeoutMillis) as S0.n_2
        return S0.n_2(S0.n_2.d(timeoutMillis, remaining.a))
    }

    // Runs the item at once unless already running or posting is requested
    @Synchronized
    fun runOrPost(
        item: M3.D_2,
        deferred: Boolean
    )
    {
        // A call that comes back in from item.d() finds flag set and posts the item as message 1
        // instead of running it nested. Callers that pass deferred always post.
        if (flag || deferred)
        {
            (target as Handler).obtainMessage(
                1,
                item
            ).sendToTarget()
            return
        }
        flag = true
        item.d()
        flag = false
    }

    override fun zza(): U4_2
    {
        val builder = H8.e_2(4)
        // The flag picks TYPE_THICK over TYPE_THIN, and target supplies the y3_2 options.
        builder.u = if (flag) x3_2.TYPE_THICK else x3_2.TYPE_THIN
        val options = f3.d_2(2)
        options.i = target as y3_2
        builder.w = P3_2(options)
        return U4_2(builder, 0)
    }
}
