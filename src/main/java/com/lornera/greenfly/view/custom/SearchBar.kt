/*
 * Search bar view that inflates its layout and checks that each required child exists. It keeps
 * the icon, label, menu and input in an AppController binding and passes events from the menu
 * area, the input text, the editor action and the action icon to separate listener objects, each
 * given this bar. callback stays null until it is assigned.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.view.FontIcon
import app.expert.ActionClickListener
import app.session.ClickDispatcher
import app.ui.FormTextWatcher
import androidx.viewbinding.ViewBindings

class SearchBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {

    @JvmField
    val binding: AppController

    @JvmField
    var callback: SelectionCallback? = null

    init {
        // Inflated with attachToRoot false and added just after, so root is the layout's own root
        // view and every lookup below searches inside it.
        val root = LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, false)
        addView(root)
        val icon = ViewBindings.findChildViewById<FontIcon>(root, R.id.action_icon)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.action_icon))
        val text = ViewBindings.findChildViewById<TextView>(root, R.id.menu_idle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.menu_idle))
        // close_action is only checked for presence; it is not kept and gets no listener here.
        ViewBindings.findChildViewById<FontIcon>(root, R.id.close_action)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.close_action))
        val menu = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.menu_active)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.menu_active))
        val input = ViewBindings.findChildViewById<EditText>(root, R.id.input)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.input))
        // binding is a val, so it is set exactly once, after every lookup above has succeeded or
        // thrown with the missing resource name.
        binding = AppController(icon, text, menu, input)
        // Start idle: label shown, input and action icon hidden.
        text.visibility = VISIBLE
        input.visibility = INVISIBLE
        icon.visibility = GONE
        menu.setOnClickListener(ClickDispatcher(16, this, context))
        input.addTextChangedListener(FormTextWatcher(3, this))
        input.setOnEditorActionListener(EditorActionListener(this, 0))
        icon.setOnClickListener(ActionClickListener(11, this))
    }

    fun setCallback(callback: SelectionCallback) {
        this.callback = callback
    }
}
