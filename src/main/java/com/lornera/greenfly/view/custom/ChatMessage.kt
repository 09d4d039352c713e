/*
 * Compound view showing one chat message bubble whose colours are fixed at construction from the
 * senderType styleable attribute. The init block reads that attribute, maps it to COMPANY or SELF,
 * then tints the bubble's GradientDrawable and sets the text colour. setMessage only replaces the
 * text afterwards, and nothing in this class recolours an existing bubble.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import androidx.viewbinding.ViewBindings

class ChatMessage(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    enum class SenderType {
        COMPANY, SELF
    }

    /** The views of the message layout. */
    class Views(@JvmField val messageText: TextView, @JvmField val messageBubble: LinearLayout)

    private val binding: Views = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_message, this, false)
        addView(view)
        // Every child looked up here must exist; the first missing one aborts with its resource name.
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val messageText = findRequired<TextView>(R.id.secondText)
        val messageBubble = findRequired<LinearLayout>(R.id.messageBubble)
        Views(messageText, messageBubble)
    }

    init {
        // Stays 0, meaning COMPANY, when the attribute is absent or reading it throws, because the
        // catch swallows the exception.
        var senderType = 0
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ChatMessage, 0, 0)
        try {
            senderType = a.getInteger(R.styleable.ChatMessage_senderType, 0)
        } catch (e: Exception) {
        } finally {
            // Recycled in finally, so the TypedArray is returned even when reading it fails.
            a.recycle()
        }
        // 0 maps to COMPANY; every other value, negatives included, maps to SELF.
        val type = when (senderType) {
            0 -> SenderType.COMPANY
            else -> SenderType.SELF
        }
        // These starting values are always overwritten, because the when below covers both enum
        // cases.
        var messageBackground = -1051658
        var messageTextColor = -12169642
        when (type) {
            SenderType.SELF -> {
                messageBackground = -14497954
                messageTextColor = -1
            }
            SenderType.COMPANY -> {
                messageBackground = -1051658
                messageTextColor = -12169642
            }
        }
        // The bubble's background must be a GradientDrawable; any other drawable makes this cast
        // throw ClassCastException during construction.
        val background = binding.messageBubble.background as GradientDrawable
        background.setColor(messageBackground)
        binding.messageText.setTextColor(messageTextColor)
    }

    /**
     * Only the text changes here. The colours set in init stay as they are, and the view is
     * re-measured for the new length.
     */
    fun setMessage(messageStr: String) {
        binding.messageText.text = messageStr
        invalidate()
        requestLayout()
    }
}
