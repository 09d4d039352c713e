/*
 * Holds untyped fields that the secondary constructor fills for statement pooling: key gets the
 * WorkDatabase, running an AtomicBoolean, and statement a lazy holder for one shared compiled
 * query. acquireStatement lends that shared statement to one caller at a time and compiles fresh
 * ones for the rest, and releaseStatement frees it. setupReadMore and truncateText cut a TextView
 * to its line limit and show a read-more view. These and the other methods cast the same fields to
 * different types.
 */
package app.ui

import K6.o_2
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.work.impl.WorkDatabase
import com.lornera.greenfly.R
import g2.k
import k6.A_2
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class ReadMoreHelper() {

    var key: Any? = null
    var running: Serializable? = null
    var statement: Serializable? = null

    constructor(database: WorkDatabase) : this() {
        key = database
        running = AtomicBoolean(false)
        // Lazy, so the shared statement is compiled from getQuery only on the first acquire.
        statement = lazy { createStatement() } as Serializable
    }

    abstract fun getParamsType(): Int

    open fun addShareParams(out: Bundle) {
        out.putInt("_bytedance_params_type", getParamsType())
        out.putBundle("_bytedance_params_extra", key as Bundle?)
        out.putString(
                "_bytedance_params_from_entry",
                statement as String?
        )
        out.putString(
                "_aweme_params_caller_open_sdk_common_name",
                "opensdk-oversea-external"
        )
        out.putString("_aweme_params_caller_open_sdk_common_version", "0.2.0.2")
    }

    abstract fun onExpanded()

    abstract fun onCollapsed()

    open fun setupReadMore(view: TextView, rmTextView: TextView) {
        val viewText = view.text.toString()
        val layout = view.layout
        val maxLines = view.maxLines
        // Nothing happens before the view has a layout, or when the text fits within maxLines.
        if (layout != null && layout.lineCount > maxLines) {
            truncateText(view)
            rmTextView.visibility = View.VISIBLE
            rmTextView.setOnClickListener(
                    ViewClickListener(
                            this, view, rmTextView, maxLines, viewText, 0
                    )
            )
        }
    }

    open fun truncateText(view: TextView) {
        val maxLines = view.getMaxLines()
        val lineStart = view.getLayout().getLineStart(0)
        val lineEnd = view.getLayout().getLineEnd(maxLines - 1)
        val answer = view.getText().toString().substring(lineStart, lineEnd)
        // Drops the last three visible characters to make room for the read-more label; a visible
        // span shorter than three characters makes substring throw.
        var substring: String = answer.substring(0, answer.length - 3)
        substring = substring + (key as Context).getString(R.string.read_more)
        view.setText(substring)
    }

    // Hands out the shared statement while it is free, otherwise a fresh one.
    open fun acquireStatement(): k {
        (key as WorkDatabase).a()
        // Only the caller that flips running from false to true gets the shared statement; for
        // example, a second concurrent caller gets its own compiled copy.
        return if ((running as AtomicBoolean).compareAndSet(false, true)) {
            (statement as Lazy<*>).value as k
        } else {
            createStatement()
        }
    }

    open fun submitTask(executor: Executor, callable: Callable<*>, token: s5.n_2): o_2 {
        A_2.l((running as AtomicInteger).get() > 0)
        if ((token.i as o_2).g()) {
            val task = o_2()
            task.n()
            return task
        }
        val tokenSource = K6.a_2()
        val completion = K6.i_2(tokenSource.a)
        val runnable = C2.l_2(executor, token, tokenSource, completion)
        val wrapper = B3.a_2(this, token, tokenSource, callable, completion)
        (key as d5.b_2).v(wrapper, runnable)
        return completion.a
    }

    open fun createStatement(): k {
        val sql = getQuery()
        val database = key as WorkDatabase
        database.a()
        database.b()
        return database.h().G().j(sql)
    }

    abstract fun getQuery(): String

    open fun releaseStatement(statement: k) {
        // This is an identity check, so releasing a freshly created statement leaves the flag set.
        if (statement === (this.statement as Lazy<*>).value) {
            (running as AtomicBoolean).set(false)
        }
    }

}
