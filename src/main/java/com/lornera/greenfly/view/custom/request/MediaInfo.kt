/*
 * Custom panel that collects the settings of a media request: target galleries, response length,
 * media type, orientation and a make-private switch. The constructor inflates the layout, checks
 * that every expected child exists and keeps eleven of them in a binding. selectedLength,
 * systemConfig, company and callback are lateinit, so each must be assigned before the code that
 * reads it runs. onClick dispatches by view ID to a single-choice dialog, a popup menu, the
 * gallery picker or the switch. The update methods refresh the row texts and the orientation row's
 * state from the current fields.
 */
package com.lornera.greenfly.view.custom.request

import app.data.parse.MediaInfoBinding
import app.data.parse.ViewStyler
import app.dialogs.SingleChoiceDialog
import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import app.session.GlobalData
import analytics.AppController
import app.ui.handlers.MenuItemClickHandler
import app.share.MediaDurationListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.SystemConfig
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.view.activity.AddToGalleriesActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import java.util.HashMap
import java.util.Locale

class MediaInfo(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0), View.OnClickListener {
  val TAG = "MediaInfo"
  val binding: MediaInfoBinding
  /**
   * Fallback in seconds, used wherever a response duration has no seconds value.
   */
  val defaultLength = 60
  /**
   * mediaType and mediaOrientation start as VIDEO and LANDSCAPE. The choice dialogs use them to
   * preselect the current entry, and updateBackground reads mediaType.
   */
  var mediaType = MediaType.VIDEO
  var mediaOrientation = Orientation.LANDSCAPE
  /**
   * Galleries currently chosen. Its size decides the gallery row text and whether a tap shows the
   * popup menu or the picker.
   */
  val galleries = ArrayList<Selectable>()

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_media_info, this)
    // Every lookup throws a NullPointerException naming the missing ID. Views that are not kept in
    // the binding must still exist in the layout.
    val galleryRow = ViewBindings.findChildViewById<LinearLayout>(this, R.id.galleryRow)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.galleryRow))
    ViewBindings.findChildViewById<ImageView>(this, R.id.galleryIcon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.galleryIcon))
    val galleryTitle = ViewBindings.findChildViewById<TextView>(this, R.id.galleryTitle)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.galleryTitle))
    val gallerySummary = ViewBindings.findChildViewById<TextView>(this, R.id.gallerySummary)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.gallerySummary))
    ViewBindings.findChildViewById<ImageView>(this, R.id.lengthIcon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.lengthIcon))
    val lengthValue = ViewBindings.findChildViewById<TextView>(this, R.id.lengthValue)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.lengthValue))
    ViewBindings.findChildViewById<TextView>(this, R.id.lengthLabel)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.lengthLabel))
    val makePrivateRow = ViewBindings.findChildViewById<RelativeLayout>(this, R.id.makePrivateRow)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.makePrivateRow))
    ViewBindings.findChildViewById<ImageView>(this, R.id.makePrivateIcon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.makePrivateIcon))
    val makePrivateSwitch = ViewBindings.findChildViewById<Switch>(this, R.id.makePrivateSwitch)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.makePrivateSwitch))
    ViewBindings.findChildViewById<LinearLayout>(this, R.id.requestOptions)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.requestOptions))
    val lengthRow = ViewBindings.findChildViewById<LinearLayout>(this, R.id.lengthRow)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.lengthRow))
    val orientationRow = ViewBindings.findChildViewById<LinearLayout>(this, R.id.orientationRow)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.orientationRow))
    val mediaTypeRow = ViewBindings.findChildViewById<LinearLayout>(this, R.id.mediaTypeRow)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mediaTypeRow))
    ViewBindings.findChildViewById<ImageView>(this, R.id.orientationIcon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.orientationIcon))
    val orientationValue = ViewBindings.findChildViewById<TextView>(this, R.id.orientationValue)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.orientationValue))
    ViewBindings.findChildViewById<TextView>(this, R.id.orientationLabel)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.orientationLabel))
    ViewBindings.findChildViewById<TextView>(this, R.id.mediaTypeLabel)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mediaTypeLabel))
    ViewBindings.findChildViewById<ImageView>(this, R.id.mediaTypeIcon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mediaTypeIcon))
    val mediaTypeValue = ViewBindings.findChildViewById<TextView>(this, R.id.mediaTypeValue)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mediaTypeValue))
    binding = MediaInfoBinding(
      galleryRow,
      galleryTitle,
      gallerySummary,
      lengthValue,
      makePrivateRow,
      makePrivateSwitch,
      lengthRow,
      orientationRow,
      mediaTypeRow,
      orientationValue,
      mediaTypeValue
    )
  }

  /**
   * Alias for selectedLength. Reading either before selectedLength is assigned throws
   * UninitializedPropertyAccessException.
   */
  val mediaLength: SystemConfig.ResponseDuration
    get() = selectedLength
  lateinit var selectedLength: SystemConfig.ResponseDuration

  /**
   * Reads the switch at call time rather than keeping its own copy.
   */
  val makePrivate: Boolean
    get() = binding.makePrivateSwitch.isChecked
  /**
   * systemConfig is read by the three choice rows in onClick, while company and callback are read
   * by openGalleryPicker; each must be set before those paths run.
   */
  lateinit var callback: ActionCallback
  lateinit var company: Company
  lateinit var systemConfig: SystemConfig

  /**
   * Image requests get no orientation choice: for IMAGE the row loses its click and touch
   * listeners and gets a flat tinted background. Any other type makes the row clickable again and
   * restyles it. It reads mediaType when called, so it only reflects changes made before it runs.
   */
  fun updateBackground() {
    if (mediaType === MediaType.IMAGE) {
      binding.orientationRow.setOnClickListener(null as View.OnClickListener?)
      binding.orientationRow.setBackgroundColor(0x0D000000)
      binding.orientationRow.setOnTouchListener(null as View.OnTouchListener?)
      return
    }
    binding.orientationRow.setOnClickListener(this)
    binding.orientationRow.setBackgroundColor(Color.WHITE)
    ViewStyler.applyStyle(binding.orientationRow, 0x0D000000, Color.WHITE)
  }

  /**
   * Three cases by count. None shows the create and tap-to-add prompt, exactly one shows that
   * gallery's name under the default title, and two or more show a count, so 3 galleries formats
   * x_galleries with 3.
   */
  fun updateGalleryText() {
    var title = context.getString(R.string.gallery)
    val summary: String?
    if (galleries.size != 0) {
      summary = if (galleries.size != 1) {
        context.getString(R.string.x_galleries, galleries.size)
      } else {
        galleries[0].selectableName
      }
    } else {
      title = context.getString(R.string.create_a_request)
      summary = context.getString(R.string.tap_to_add)
    }
    binding.gallerySummary.text = summary
    binding.galleryTitle.text = title
  }

  fun updateLengthText() {
    // A duration without seconds is shown as defaultLength, which formats as one minute.
    binding.lengthValue.text = formatDuration(selectedLength.seconds ?: defaultLength)
  }

  /**
   * Exactly 60 reads as one minute, and 120 or more reads as whole minutes by integer division, so
   * 150 becomes 2 minutes. Everything else, including 61 to 119 and zero, stays in seconds; for
   * example, 90 shows as 90 seconds.
   */
  fun formatDuration(i: Int): String {
    var str = ""
    if (i == 60) {
      str = context.getString(R.string.x_minute, 1)
    } else if (i >= 120) {
      str = context.getString(R.string.x_minutes, i / 60)
    } else {
      str = context.getString(R.string.x_seconds, i)
    }
    return str
  }

  /**
   * Returns the stored string for this setting under the current contact, or null when the key is
   * absent. The %d conversion needs an integer contact ID, and getString throws ClassCastException
   * if the key holds a non-string value.
   */
  fun getSavedValue(settingKey: SettingKey): String? {
    var string: String? = null
    // Preference key is "<contactId>_MEDIA_REQUEST_<setting>"
    val format = String.format(
      Locale.ENGLISH,
      "%d_MEDIA_REQUEST_" + settingKey.name,
      *arrayOf(
        GlobalData.getInstance(context).getContactId()
      )
    )
    val sharedPreferences = context.getSharedPreferences("SP_NAME_MAIN", 0)
    if (sharedPreferences.contains(format)) {
      string = sharedPreferences.getString(format, null)
    }
    return string
  }

  /**
   * Sends the switch state as the string "true" or "false". onClick calls it right after toggling,
   * so it reports the new state.
   */
  fun reportMakePrivate() {
    val paramsMap = HashMap<String, String>()
    paramsMap.put("on", "" + binding.makePrivateSwitch.isChecked)
    AppController.getInstance().trackEvent("Expert: Request Content - Toggle Make Private", paramsMap)
  }

  /**
   * Starts the gallery picker through the host activity's result launcher, so the picked result is
   * delivered to that launcher's callback, not to this view.
   */
  fun openGalleryPicker() {
    val intent = Intent(context, AddToGalleriesActivity::class.java)
    intent.putExtra("companyId", company.id)
    intent.putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
    // Copied into an ArrayList so it can go into the intent as a Serializable extra. Null
    // permissions give an empty list.
    val arrayList = ArrayList<CompanyPermission>()
    if (company.permissions != null) {
      for (companyPermission in company.permissions!!) {
        arrayList.add(companyPermission)
      }
    }
    intent.putExtra("COMPANY_PERMISSIONS", arrayList)
    // The current selection is passed only when it is non-empty.
    if (galleries.size > 0) {
      intent.putExtra("INITIALLY_SELECTED_GALLERIES", galleries)
    }
    (callback.value as CreateMediaRequestActivity).secondActivityResultLauncher.launch(intent)
  }

  /**
   * The three choice rows are handled in the when block, and any other unmatched ID does nothing.
   * The make-private and gallery rows are handled after the nested checks.
   */
  override fun onClick(arg0: View) {
    var adapter: ArrayAdapter<String>
    val id = arg0.id
    if (id != R.id.galleryRow) {
      if (id != R.id.makePrivateRow) {
        when (id) {
          R.id.lengthRow -> {
            AppController.getInstance().trackEvent("Expert: Request Content - Set Length")
            adapter = ArrayAdapter(context, android.R.layout.select_dialog_singlechoice)
            // The !! throws if the config has no duration list. Each entry is labelled through
            // formatDuration, and the entry equal to selectedLength is preselected. For durations
            // 30, 60 and 120 with the 60 entry selected, the labels read 30 seconds, 1 minute and
            // 2 minutes, and index 1 is checked. With no match, index 0 is checked; with
            // duplicates, the last match wins.
            val it = systemConfig.responseDurations!!.iterator()
            var durationIndex = 0
            var currentIndex = 0
            while (it.hasNext()) {
              val duration = it.next()
              adapter.add(formatDuration(duration.seconds ?: defaultLength))
              if (selectedLength == duration) {
                currentIndex = durationIndex
              }
              durationIndex++
            }
            SingleChoiceDialog(
              context,
              adapter, currentIndex,
              context.getString(R.string.choose_length),
              MediaDurationListener(this)
            )
              .show()
          }
          R.id.mediaTypeRow -> {
            AppController.getInstance().trackEvent("Expert: Request Content - Set Media Type")
            adapter = ArrayAdapter(context, android.R.layout.select_dialog_singlechoice)
            // Labels come from each type's string resource. The current mediaType is matched by
            // identity, and index 0 is used when nothing matches.
            val requestTypes = systemConfig.requestTypes!!
            var durationIndex = 0
            var currentIndex = 0
            for (next in requestTypes) {
              adapter.add(context.getString(next.nameId))
              if (mediaType === next) {
                currentIndex = durationIndex
              }
              durationIndex++
            }
            SingleChoiceDialog(
              context,
              adapter,
              currentIndex,
              context.getString(R.string.request_type),
              CallbackAdapter(26, this)
            ).show()
          }
          R.id.orientationRow -> {
            AppController.getInstance().trackEvent("Expert: Request Content - Set Orientation")
            adapter = ArrayAdapter(context, android.R.layout.select_dialog_singlechoice)
            var durationIndex = 0
            var currentIndex = 0
            // Same pattern for orientations, matched by identity against mediaOrientation.
            for (orientation2 in systemConfig.orientations!!) {
              adapter.add(context.getString(orientation2.nameId))
              if (mediaOrientation === orientation2) {
                currentIndex = durationIndex
              }
              durationIndex++
            }
            SingleChoiceDialog(
              context,
              adapter,
              currentIndex,
              context.getString(R.string.orientation),
              ActionCallback(23, this)
            ).show()
          }
        }
        return
      }
      // The whole row acts as the switch: a tap anywhere on it flips the switch and logs the new
      // value.
      binding.makePrivateSwitch.toggle()
      reportMakePrivate()
      return
    }
    AppController.getInstance().trackEvent("Expert: Request Content - Add to gallery")
    // When galleries are already chosen, the tap shows a popup menu anchored to the row instead of
    // opening the picker directly.
    if (galleries.size > 0) {
      val popupMenu = PopupMenu(context, binding.galleryRow)
      popupMenu.menuInflater.inflate(R.menu.menu_gallery_item, popupMenu.menu)
      popupMenu.setOnMenuItemClickListener(MenuItemClickHandler(2, this, popupMenu))
      popupMenu.show()
      return
    }
    openGalleryPicker()
  }

  /**
   * Names of request settings. Each name becomes the suffix of the preference key built in
   * getSavedValue.
   */
  enum class SettingKey {
    MEDIA_TYPE, ORIENTATION, LENGTH, MAKE_PRIVATE,
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
