/*
 * Filter view for three gallery option switches, each with a pending flag tied to its switch and a
 * saved flag that saveChanges commits. Switch changes arrive through SwitchListener, which updates
 * the pending flag and calls refreshSwitches. reset and cancelChanges rewrite the pending flags
 * and end the same way. getData sends only the saved flags, and binding must be set before any
 * method that touches the switches.
 */
package app.filter.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.Gson
import options.GalleryOptionsBinding
import org.json.JSONObject

class LibraryFilter @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null as AttributeSet?,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : BaseFilterView(context, attrs, defStyleAttr, defStyleRes) {
  var publicAccess = false
  var allowUpload = false
  var viewOnly = false
  private var savedPublic = false
  private var savedAllowUpload = false
  private var savedViewOnly = false

  lateinit var binding: GalleryOptionsBinding

  /** All three flags come from option, as the saved and the pending state. */
  fun setGalleryOptions(option: GalleryOptions) {
    this.savedViewOnly = option.viewOnly
    this.savedAllowUpload = option.allowUpload
    this.savedPublic = option.publicAccess
    this.viewOnly = this.savedViewOnly
    this.allowUpload = this.savedAllowUpload
    this.publicAccess = this.savedPublic
    this.refreshSwitches()
  }

  /**
   * Listeners are detached first because setting isChecked fires OnCheckedChangeListener, and
   * SwitchListener calls back into this method. They are then reattached with mode 0 for view
   * only, 1 for allow upload and 2 for public.
   */
  fun refreshSwitches() {
    (this.binding.viewOnlySwitch as SwitchCompat).setOnCheckedChangeListener(null)
    (this.binding.allowUploadSwitch as SwitchCompat).setOnCheckedChangeListener(null)
    (this.binding.publicSwitch as SwitchCompat).setOnCheckedChangeListener(null)
    (this.binding.viewOnlySwitch as SwitchCompat).isChecked = this.viewOnly
    (this.binding.allowUploadSwitch as SwitchCompat).isChecked = this.allowUpload
    (this.binding.publicSwitch as SwitchCompat).isChecked = this.publicAccess
    (this.binding.viewOnlySwitch as SwitchCompat).setOnCheckedChangeListener(SwitchListener(this, 0))
    (this.binding.allowUploadSwitch as SwitchCompat).setOnCheckedChangeListener(SwitchListener(this, 1))
    (this.binding.publicSwitch as SwitchCompat).setOnCheckedChangeListener(SwitchListener(this, 2))
    this.notifyFilterChanged()
  }

  /**
   * Clears only the pending flags; the saved ones remain until saveChanges.
   */
  override fun reset() {
    this.viewOnly = false
    this.allowUpload = false
    this.publicAccess = false
    this.refreshSwitches()
  }

  override fun saveChanges() {
    this.savedViewOnly = this.viewOnly
    this.savedAllowUpload = this.allowUpload
    this.savedPublic = this.publicAccess
  }

  override fun cancelChanges() {
    this.viewOnly = this.savedViewOnly
    this.allowUpload = this.savedAllowUpload
    this.publicAccess = this.savedPublic
    this.refreshSwitches()
  }

  /**
   * Always returns one entry, keyed by this class's full name, holding GalleryOptions built from
   * the saved flags as a JSON string, even when all three flags are false.
   */
  override fun getData(): JSONObject {
      val data = JSONObject()
      data.put(LibraryFilter::class.java.name,
        Gson().toJson(GalleryOptions(
          this.savedViewOnly,
          this.savedAllowUpload,
          this.savedPublic)))
      return data
    }

  /**
   * Counts as filtered when at least one flag of the chosen set is on.
   */
  override fun isFiltered(isPending: Boolean) = when(isPending) {
    true -> this.viewOnly || this.allowUpload || this.publicAccess
    false -> this.savedViewOnly || this.savedAllowUpload || this.savedPublic
  }
}
