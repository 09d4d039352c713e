/*
 * Inflates a layout with two text inputs and exposes their current contents as the instructions
 * and tips strings. The constructor throws a NullPointerException naming the resource when either
 * input is absent from the inflated layout. It then attaches one FormTextWatcher to both inputs
 * and a FocusHintListener to each, with indices 0 and 1.
 */
package com.lornera.greenfly.view.custom.request

import app.work.ActivityBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.share.FocusHintListener
import app.ui.FormTextWatcher
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import app.share.ShareOptionsDialogHolder

class RequestInstructions : LinearLayout, View.OnClickListener {
    private val inputViews: ActivityBinding
    /**
     * Both limits are read from integer resources once, when the view is constructed.
     */
    val tipsLimit = resources.getInteger(R.integer.tips_instruction_max_length)
    val instructionsLimit = resources.getInteger(R.integer.default_instruction_max_length)
    var listener: ShareOptionsDialogHolder? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_request_instructions, this)
        val inst_inputI = findViewById<GEditText>(R.id.inst_inputI)
        val glass_inputI = findViewById<GEditText>(R.id.glass_inputI)

        // The inputs are passed in the order instructions then tips, and the getters below read
        // them back through the binding's instructions and tips properties.
        inputViews = ActivityBinding(
            14,
            inst_inputI ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.inst_inputI)}"),
            glass_inputI ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.glass_inputI)}")
        )

        // A single watcher instance is shared, so it sees edits from either input.
        val listener = FormTextWatcher(14, this)
        inst_inputI.addTextChangedListener(listener)
        inst_inputI.onFocusChangeListener = FocusHintListener(0)
        glass_inputI.addTextChangedListener(listener)
        glass_inputI.onFocusChangeListener = FocusHintListener(1)
    }

    /**
     * Reads the field on every access; nothing is cached.
     */
    val instructions: String
        get() = (inputViews.instructions as GEditText).text.toString()

    val tips: String
        get() = (inputViews.tips as GEditText).text.toString()

    override fun onClick(view: View) {
        view.id
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
