/*
 * Filter view for the gallery sort order, with a pending order edited through a single-choice
 * dialog and an applied order that saveChanges commits. Both start at DEFAULT_ORDER_BY, and the
 * clear button shows only while the pending order differs from it. The constructor inflates the
 * row, checks eight required child views, wires the buttons to OrderByClickListener and calls
 * refreshOrderBy, so the dialog exists before the first tap. refreshOrderBy redraws the label,
 * rebuilds the dialog and notifies listeners, and reset, cancelChanges and setGalleryFilterOrderBy
 * all finish through it.
 */
package app.filter.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.session.LocaleHelper
import app.ui.handlers.DialogClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy
import com.lornera.greenfly.view.FontIcon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import org.json.JSONObject
import java.util.ArrayList

class OrderByFilter(context: Context) : BaseFilterView(context, null, 0, 0) {
  lateinit var selectOrderByDialog: AlertDialog
  /**
   * Pending order; it must be non-null whenever refreshOrderBy runs, since the label reads it with
   * !!.
   */
  var orderBy: GalleryFilterOrderBy? = DEFAULT_ORDER_BY
  /**
   * Committed order, read by getData and isFiltered(false); only saveChanges and
   * setGalleryFilterOrderBy change it.
   */
  var appliedOrderBy: GalleryFilterOrderBy? = DEFAULT_ORDER_BY
    private set

  val binding: Views

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.item_order_by_spinner, this, false)
    this.addView(view)

    // A missing required view throws NullPointerException naming its resource id; only the clear
    // button, label and select button are kept in the holder.
    val left_icon: FontIcon? = ViewBindings.findChildViewById(view, R.id.filter_order_by_icon)
    if (left_icon == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_icon)}")
    }
    val right_icon: FontIcon? = ViewBindings.findChildViewById(view, R.id.filter_order_by_right_icon)
    if (right_icon == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_right_icon)}")
    }
    val clear_button: TextView? = ViewBindings.findChildViewById(view, R.id.filter_order_by_clear_button)
    if (clear_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_clear_button)}")
    }
    val label: TextView? = ViewBindings.findChildViewById(view, R.id.filter_order_by_label)
    if (label == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_label)}")
    }
    val content: TextView? = ViewBindings.findChildViewById(view, R.id.filter_order_by_content)
    if (content == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_content)}")
    }
    val select_button: LinearLayout? = ViewBindings.findChildViewById(view, R.id.filter_order_by_select_button)
    if (select_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_select_button)}")
    }
    val deferral_container: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.filter_order_by_deferral_container)
    if (deferral_container == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_deferral_container)}")
    }
    val title: TextView? = ViewBindings.findChildViewById(view, R.id.filter_order_by_title)
    if (title == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter_order_by_title)}")
    }
    this.binding = Views(clear_button, label, select_button)
    this.orderBy = DEFAULT_ORDER_BY

    select_button.setOnClickListener(OrderByClickListener(this, 0))
    clear_button.setOnClickListener(OrderByClickListener(this, 1))

    // In right-to-left locales the label aligns to the end, otherwise to the start.
    val gravity = if (LocaleHelper.getInstance().isRtl(context)) Gravity.END else Gravity.START
    label.gravity = gravity

    // Builds selectOrderByDialog, which the select button's listener shows.
    this.refreshOrderBy()
  }

  /**
   * Returns only the pending order to the default; the applied order keeps its value until
   * saveChanges.
   */
  override fun reset() {
    this.orderBy = DEFAULT_ORDER_BY
    this.refreshOrderBy()
  }

  override fun saveChanges() {
    this.appliedOrderBy = this.orderBy
  }

  override fun cancelChanges() {
    this.orderBy = this.appliedOrderBy
    this.refreshOrderBy()
  }

  /**
   * Holds the three views used after construction.
   */
  class Views(val clearButton: TextView, val label: TextView, val selectButton: LinearLayout)

  fun refreshOrderBy() {
    with(binding) {
      label.text = context.getString(this@OrderByFilter.orderBy!!.nameId)
      // The clear button appears only when the pending order is something other than the default.
      clearButton.visibility = if (this@OrderByFilter.orderBy == DEFAULT_ORDER_BY) View.GONE else View.VISIBLE
    }
    val orderByValues = ArrayList<String>()

    /**
     * Options follow GalleryFilterOrderBy.entries order, so indexOf on the same entries gives the
     * row to check for the pending order.
     */
    GalleryFilterOrderBy.entries.forEach { entry ->
      orderByValues.add(context.getString(entry.nameId))
    }

    val builder = MaterialAlertDialogBuilder(this.context,
      R.style.AppAlertDialog)
    builder.setTitle(R.string.order_by_dialog_title)
    builder.setSingleChoiceItems(ArrayAdapter(this.context, R.layout.item_single_choice, R.id.textLabel, orderByValues),
        GalleryFilterOrderBy.entries.indexOf(this.orderBy), DialogClickListener(6, this))
    /**
     * A new dialog is built on every call and replaces the previous one.
     */
    this.selectOrderByDialog = builder.create()
    this.notifyFilterChanged()
  }

  /**
   * The key is GalleryFilterOrderBy's class name, not this view's, and the value is the applied
   * order as JSON from Gson. The entry is always present, even when the order is the default.
   */
  override fun getData(): JSONObject {
      val data = JSONObject()
      data.put(GalleryFilterOrderBy::class.java.name,
        Gson().toJson(this.appliedOrderBy))
      return data
    }

  /**
   * Loads a known order as both applied and pending, then redraws.
   */
  fun setGalleryFilterOrderBy(orderBy: GalleryFilterOrderBy) {
    this.appliedOrderBy = orderBy
    this.orderBy = orderBy
    this.refreshOrderBy()
  }

  /**
   * Filtered here means differing from the default order, not merely being set.
   */
  override fun isFiltered(isPending: Boolean) = when(isPending) {
    true -> this.orderBy != DEFAULT_ORDER_BY
    false -> this.appliedOrderBy != DEFAULT_ORDER_BY
  }

  companion object {
    val DEFAULT_ORDER_BY = GalleryFilterOrderBy.MEDIA_LAST_ADDED_DESC
  }
}
