/*
 * Lets the user type a tag name and submit it as a CREATE_TAG request for the company ids passed
 * in the intent. onCreate copies the ids, finishes at once when there are none, then binds the
 * required views, starts with submit disabled and focuses the text field with the soft keyboard
 * shown. setSubmitEnabled switches the create button between a clickable, styled state and an
 * inert one. The text watcher and the editor action listener are both built with this activity.
 * createTag disables submit before sending the request, with CreateTagCallback receiving the
 * response. Clicks on the cancel and create views route through onClick.
 */
package com.lornera.greenfly.view.activity

import com.google.gson.Gson

import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.CreateTagCallback
import app.layout.ContentBinding
import core.common.tools.logging.Logger
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import app.ui.FormTextWatcher
import android.content.Context
import com.lornera.greenfly.R
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.TagInput
import com.lornera.greenfly.view.custom.EditorActionListener

import java.util.ArrayList
import java.util.HashMap

class CreateTagActivity : ReskinBaseActivity() {
    lateinit var binding: ContentBinding

    val logTag = "CreateTagActivity"
    /**
     * Filled once in onCreate and sent with every tag request this screen makes.
     */
    val companyIds: ArrayList<String> = ArrayList()

    /**
     * The create button only reaches this handler while submit is enabled, because disabling
     * removes its listener.
     */
    override fun onClick(arg0: View) {
        when (arg0.id) {
            R.id.btnCreate -> createTag()
            R.id.cancelLayout -> {
                AppController.getInstance().trackEvent("Expert: Create New Tag - Cancel")
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting CreateTagActivity")
        // A failure while reading extras is logged and leaves the list empty, which makes the
        // check below close the screen.
        try {
            val companyIds: ArrayList<String>? = intent.getStringArrayListExtra("COMPANY_IDS")
            if (companyIds != null) {
                this.companyIds.addAll(companyIds)
            }
        } catch (e: Exception) {
            Logger.log(logTag, "Error parsing intent extras, e = " + e.message)
        }
        // Returning here skips inflation, so binding is never initialised on this path and nothing
        // afterwards may touch it.
        if (companyIds.isEmpty()) {
            Logger.log(logTag, "Error no company ids passed in")
            finish()
            return
        }

        // Every child view of the layout is required
        val view = layoutInflater.inflate(R.layout.activity_create_tag, null, false)
        val btnCancel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.cancelLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cancelLayout))
        val btnCreate = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnCreate) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnCreate))
        // The icon and progress view are looked up only to enforce their presence.
        ViewBindings.findChildViewById<ImageView>(view, R.id.formIcon) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.formIcon))
        val progressBar = ViewBindings.findChildViewById<GSmoothProgressBar>(view, R.id.progressBar) as GSmoothProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val etTag = ViewBindings.findChildViewById<EditText>(view, R.id.tagInput) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tagInput))
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.progressView) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressView))
        val tvCreate = ViewBindings.findChildViewById<TextView>(view, R.id.tvCreate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCreate))
        val root = view as RelativeLayout
        binding = ContentBinding(root, btnCancel, btnCreate, progressBar, etTag, tvCreate, 7)
        setContentView(root)
        (binding.btnCancel as LinearLayout).setOnClickListener(this)
        // The cancel button is styled once here; the create button gets the same style only when
        // submit is enabled.
        ViewStyler.style(binding.btnCancel as LinearLayout, -1315346, 0)
        // Submit starts disabled because the tag field is empty.
        setSubmitEnabled(false)
        (binding.etTag as EditText).addTextChangedListener(FormTextWatcher(8, this))
        (binding.etTag as EditText).setOnEditorActionListener(
            EditorActionListener(
                this,
                1
            )
        )
        (binding.etTag as EditText).requestFocus()
        // The field is focused first, because showSoftInput only acts on the view that currently
        // has focus.
        val inputMethodManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.etTag as EditText, InputMethodManager.SHOW_IMPLICIT)
        val attributes: MutableMap<String, String?> = HashMap()
        // The number of companies is sent as a string, so three ids give channelCount "3".
        attributes.put("channelCount", java.lang.String.valueOf(companyIds.size))
        AppController.getInstance().trackEvent("Expert: Tag Selector - Create New Tag", attributes)
    }

    /**
     * Attempts to create a new tag
     */
    fun createTag() {
        // Disable UI
        setSubmitEnabled(false)
        // Disabling comes first, so a second tap while the request runs finds no click listener.
        AppController.getInstance().trackEvent("Expert: Create New Tag - Create")

        // Submit data
        val tagTitle = (binding.etTag as EditText).getText().toString().trim()
        val input = TagInput().apply {
            tag = tagTitle
            // The explicit label is needed because inside apply the bare name refers to TagInput's
            // own companyIds.
            this.companyIds = this@CreateTagActivity.companyIds
        }
        val endpoint = ApiEndpoint.CREATE_TAG
        val request = GqlRequest(this, endpoint).apply {
            addVariable("tagInput", input)
        }

        val apiRequest = ApiRequest(this)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, binding.progressBar as GSmoothProgressBar, CreateTagCallback(this))
    }

    /**
     * Enabling attaches the click listener and the style; disabling clears both the click and
     * touch listeners, so the button ignores input, and also changes the label's text colour.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            (binding.tvCreate as TextView).setTextColor(-12826798)
            (binding.btnCreate as LinearLayout).setOnClickListener(this)
            ViewStyler.style(binding.btnCreate as LinearLayout, -1315346, 0)
        } else {
            (binding.tvCreate as TextView).setTextColor(-4274998)
            (binding.btnCreate as LinearLayout).setOnClickListener(null)
            (binding.btnCreate as LinearLayout).setOnTouchListener(null)
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
