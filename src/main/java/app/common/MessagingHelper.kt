package app.common

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R

/**
 * Holder of four values whose meaning the caller gives them, for example the views of a small
 * layout.
 */
class MessagingHelper() {
    /**
     * Which of the four slots a method reads, and the type it casts to, fix what the slot must
     * hold before that method is called; a wrong type fails with ClassCastException.
     */
    @JvmField var scope: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var state: Any? = null
    @JvmField var queue: Any? = null

    constructor(scope: Any?, cache: Any?, state: Any?, queue: Any?) : this() {
        this.scope = scope
        this.cache = cache
        this.state = state
        this.queue = queue
    }

    /** As the binding of item_company_new: the row, its logo, its name and its branding badge. */
    val chatLogoView: SimpleDraweeView
        get() = cache as SimpleDraweeView
    val titleView: TextView
        get() = state as TextView
    val brandingView: View
        get() = queue as View

    companion object {
        /** Binds a company row (item_company_new). */
        @JvmStatic
        fun bind(view: View): MessagingHelper = MessagingHelper(
            view,
            view.findViewById<SimpleDraweeView>(R.id.companyIcon),
            view.findViewById<TextView>(R.id.companyTitle),
            view.findViewById<View>(R.id.companyBranding)
        )
    }

}
