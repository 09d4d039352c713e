/*
 * Base view for a "last days" filter that keeps a pending LastDays choice, which is what the
 * screen shows, and an applied one that saveChanges commits. The constructor inflates the row,
 * checks that five required child views exist, and wires the select and clear buttons to
 * LastDaysClickListener. updateLastDaysView redraws the summary and clear button from the pending
 * choice and rebuilds the choice dialog, so it must run before the select button is tapped.
 * Subclasses supply updateViews and updateSummary.
 */
package app.filter.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.session.LocaleHelper
import app.ui.handlers.DialogClickListener
import holders.LastDaysViews
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.LastDays
import com.lornera.greenfly.view.FontIcon
import com.google.android.material.dialog.MaterialAlertDialogBuilder

abstract class LastDaysFilter(context: Context) : BaseFilterView(context, null, 0, 0) {
  /**
   * Returns the applied choice, not the pending one.
   */
  fun getLastDays(): LastDays? {
    return this.appliedLastDays
  }

  /**
   * Sets only the applied choice; the pending value and the views stay as they are until
   * cancelChanges copies it over and redraws.
   */
  fun setLastDays(lastDays: LastDays?) {
    this.appliedLastDays = lastDays
  }

  /**
   * Assigned only in updateLastDaysView; showing it before that call throws
   * UninitializedPropertyAccessException.
   */
  lateinit var selectOrderByDialog: AlertDialog
  private var appliedLastDays: LastDays? = null
  var pendingLastDays: LastDays? = null
  /**
   * Optional string resource id used for both the row title and the dialog title; when it is null,
   * neither title is set.
   */
  var titleId: Int? = null

  private val binding: LastDaysViews

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.item_last_days_spinner, this, false)
    this.addView(view)

    // Each required view is looked up by id, and a missing one throws NullPointerException naming
    // the resource.
    val left_icon: FontIcon? = ViewBindings.findChildViewById(view, R.id.filter_media_user_latest_actions_left_icon)
    if (left_icon == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_media_user_latest_actions_left_icon)}")
    }
    val clear_button: TextView? = ViewBindings.findChildViewById(view, R.id.filter_media_user_latest_actions_clear_button)
    if (clear_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_media_user_latest_actions_clear_button)}")
    }
    val summary_text : TextView? = ViewBindings.findChildViewById(view, R.id.filter_media_user_latest_actions_summary)
    if (summary_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_media_user_latest_actions_summary)}")
    }
    val select_button: LinearLayout? = ViewBindings.findChildViewById(view, R.id.filter_media_user_latest_actions_select_button)
    if (select_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_media_user_latest_actions_select_button)}")
    }
    val title_text: TextView? = ViewBindings.findChildViewById(view, R.id.filter_media_user_latest_actions_title)
    if (title_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_media_user_latest_actions_title)}")
    }
    val views = LastDaysViews()
    views.clearButton = clear_button
    views.summaryText = summary_text
    views.titleText = title_text
    this.binding = views

    // Mode 0 opens the dialog and mode 1 clears the filter.
    select_button.setOnClickListener(LastDaysClickListener(this, 0))
    clear_button.setOnClickListener(LastDaysClickListener(this, 1))

    // In right-to-left locales the summary aligns to the end, otherwise to the start.
    val gravity = if (LocaleHelper.getInstance().isRtl(context)) Gravity.END else Gravity.START
    summary_text.setGravity(gravity)
  }

  override fun cancelChanges() {
    // Throws away the pending choice by copying the applied one back, then redraws.
    this.pendingLastDays = this.appliedLastDays
    this.updateLastDaysView()
  }

  abstract fun updateViews()

  abstract fun updateSummary()

  fun updateLastDaysView() {
    // Starts from the empty state, with the clear button hidden and the default summary text; a
    // pending choice then shows the button and its own name.
    val clearButton = this.binding.clearButton as TextView
    clearButton.visibility = View.GONE

    val summaryText = this.binding.summaryText as TextView
    summaryText.text = this.context.getString(R.string.last_days_filter_summary)

    if (this.pendingLastDays != null) {
      val pendingLastDays = this.pendingLastDays!!
      clearButton.visibility = View.VISIBLE
      summaryText.text = this.context.getString(pendingLastDays.nameId)
    }

    // Labels follow LastDays.entries order, so a row's position equals the enum ordinal. A pending
    // ordinal of 2 checks the third row, and with no pending choice row 0 is checked.
    val items = arrayListOf<String>()
    LastDays.entries.forEach { entry ->
      items.add(this.context.getString(entry.nameId))
    }

    val dialogBuilder = MaterialAlertDialogBuilder(this.context,
      R.style.AppAlertDialog)
    this.titleId?.let { id ->
      (this.binding.titleText as TextView).text = context.getString(id)
      dialogBuilder.setTitle(id)
    }
    dialogBuilder.setSingleChoiceItems(ArrayAdapter(
      context, R.layout.item_single_choice, R.id.textLabel, items), this.pendingLastDays?.ordinal ?: 0, DialogClickListener(7, this))
    // A new dialog is built on every call and replaces the previous one.
    this.selectOrderByDialog = dialogBuilder.create()
    this.notifyFilterChanged()
  }

  /**
   * Clears both the pending and the applied choice, so a later cancelChanges cannot bring the old
   * value back.
   */
  override fun reset() {
    this.appliedLastDays = null
    this.pendingLastDays = null
    this.updateLastDaysView()
  }

  /**
   * No redraw is needed, because the views already show the pending value.
   */
  override fun saveChanges() {
    this.appliedLastDays = this.pendingLastDays
  }

  override fun isFiltered(isPending: Boolean) = when(isPending) {
    true -> this.pendingLastDays != null
    false -> this.appliedLastDays != null
  }
}
