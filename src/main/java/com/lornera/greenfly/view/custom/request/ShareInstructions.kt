/*
 * Inflates a form with an instructions input and a suggested-text input inside a TextInputLayout,
 * and exposes both texts as strings. The constructor throws a NullPointerException naming the
 * first missing view. It then attaches one FormTextWatcher to both inputs and a FocusHintListener
 * to each. updateModes stores the mode flags and sets a length cap on the field read by
 * suggestedText, applied both as the layout's counter maximum and as a LengthFilter, so the shown
 * counter matches the enforced limit. setTags colours hashtag and mention tokens blue inside an
 * Editable.
 */
package com.lornera.greenfly.view.custom.request

import app.ui.ftue.AiAssistSheetHolder
import app.progress.ProgressBinding
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.share.FocusHintListener
import app.ui.FormTextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import java.util.regex.Matcher
import java.util.regex.Pattern

class ShareInstructions : LinearLayout, View.OnClickListener {
    val views: AiAssistSheetHolder
    /**
     * The limits are read from integer resources at construction, and updateModes chooses among
     * defaultLimit, mediaReserve, linkLength and shareLength.
     */
    val instructionsLimit = resources.getInteger(R.integer.share_instruction_max_length)
    val defaultLimit = resources.getInteger(R.integer.default_limit_max_length)
    val mediaReserve = resources.getInteger(R.integer.share_media_reserve_length)
    val linkLength = resources.getInteger(R.integer.share_link_length)
    val shareLength = resources.getInteger(R.integer.share_share_length)
    var callback: ProgressBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_share_instructions, this)
        val inst_inputI = findViewById<GEditText>(R.id.inst_inputI)
        val suggested_inputI = findViewById<GEditText>(R.id.suggested_inputI)
        val suggested_shareI = findViewById<TextInputLayout>(R.id.suggested_shareI)

        // Only the first missing view is reported, in the order instructions, suggested input,
        // suggested layout.
        if (inst_inputI == null || suggested_inputI == null || suggested_shareI == null) {
            val missingId = if (inst_inputI == null
            ) R.id.inst_inputI else if (suggested_inputI == null
            ) R.id.suggested_inputI else R.id.suggested_shareI
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(
                    missingId
                )
            )
        }

        views = AiAssistSheetHolder(
            inst_inputI, suggested_inputI,
            suggested_shareI, 22
        )

        // A single watcher instance serves both inputs.
        val listener = FormTextWatcher(15, this)
        inst_inputI.addTextChangedListener(listener)
        inst_inputI.onFocusChangeListener =  FocusHintListener(2)
        suggested_inputI.addTextChangedListener(listener)
        suggested_inputI.onFocusChangeListener = FocusHintListener(3)

    }

    private fun setTags(editable: Editable) {
        val matcher: Matcher = Pattern.compile("[#@]([A-Za-z0-9_-]+)").matcher(editable)
        while (matcher.find()) {
            editable.setSpan(
                ForegroundColorSpan(Color.BLUE),
                matcher.start(),
                matcher.end(),
                0
            )
        }
    }

    /**
     * When several flags are true, media wins over share and share wins over link. Media mode caps
     * the text at defaultLimit minus mediaReserve, so values of 280 and 24 would give 256. Each
     * call replaces the field's whole filter array with one LengthFilter.
     */
    fun updateModes(isMedia: Boolean, isShare: Boolean, isLink: Boolean) {
        isMediaMode = isMedia
        isShareMode = isShare
        isLinkMode = isLink
        if(isMedia){
            (views.inputLayout as TextInputLayout).counterMaxLength = defaultLimit - mediaReserve
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(defaultLimit - mediaReserve)
            (views.editText as GEditText).filters = filterArray
        } else if(isShare){
            (views.inputLayout as TextInputLayout).counterMaxLength = shareLength
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(shareLength)
            (views.editText as GEditText).filters = filterArray
        } else if(isLink){
            (views.inputLayout as TextInputLayout).counterMaxLength = linkLength
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(linkLength)
            (views.editText as GEditText).filters = filterArray
        } else {
            (views.inputLayout as TextInputLayout).counterMaxLength = defaultLimit
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(defaultLimit)
            (views.editText as GEditText).filters = filterArray
        }
    }

    val instructions: String
        get() = (views.instructionsInput as GEditText).text.toString()

    val suggestedText : String
            get() = (views.editText as GEditText).text.toString()

    var isMediaMode = false
    var isShareMode = false
    var isLinkMode = false

    override fun onClick(v: View) {
        v.id
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
