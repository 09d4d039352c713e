/*
 * Collects a new gallery's name, description, instructions, switch settings, contributors and an
 * optional scheduled share time, then submits them as a GraphQL create-gallery request. onCreate
 * needs a companyId extra and finishes at once without one; otherwise it wires the listeners,
 * disables the submit row and fetches the company. Contributors and the schedule are kept in
 * selectedUsers, selectedGroups and scheduledDate, and the update methods redraw their labels from
 * those fields. Tapping the submit row disables it, builds a GalleryInput from the form and that
 * state, and posts it through ApiRequest with CreateGalleryCallback.
 */
package com.lornera.greenfly.view.activity

import com.google.gson.Gson

import app.data.parse.ViewStyler
import core.common.tools.logging.Logger
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AppController
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.UnifiedChannelUtil
import app.ui.handlers.ActionCallback as ActivityResultHandler
import app.ui.FormTextWatcher
import app.ui.bindings.SettingsRowBinding
import app.ui.handlers.CreateGalleryClickListener
import app.ui.handlers.CreateGalleryCallback
import app.ui.handlers.DateFormatProvider
import app.ui.handlers.GalleryToggleListener
import app.ui.handlers.ReskinBaseActivity
import callbacks.CompanyCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryInput
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Group
import com.lornera.greenfly.model.graphql.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateGalleryActivity : ReskinBaseActivity() {
  val TAG = "CreateGalleryActivity"
  lateinit var binding: SettingsRowBinding
  /**
   * Stays null only if the extra is absent or not a string, in which case onCreate finishes; the
   * submit handler copies it into GalleryInput.companyId.
   */
  var companyId: String? = null
  lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
  /**
   * Null means no schedule; it controls both the schedule label and whether scheduledShareDate is
   * sent.
   */
  var scheduledDate: Date? = null
  /**
   * Both lists are rebuilt by updateSelections and read on submit; users count one each toward the
   * label, groups count their totalMembers.
   */
  val selectedUsers = ArrayList<Selectable>()
  val selectedGroups = ArrayList<Selectable>()

  val dateFormat: SimpleDateFormat by lazy(DateFormatProvider(this, 0))
  val timeFormat: SimpleDateFormat by lazy(DateFormatProvider(this, 1))
  /**
   * No time zone is set, so the device default is used; Z writes a numeric offset, such as +0200
   * for UTC+2, and Locale.ENGLISH keeps the digits ASCII on any device locale.
   */
  val isoDateFormat: SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    Logger.log(TAG, "Starting CreateGalleryActivity")

    binding = SettingsRowBinding.inflate(layoutInflater)
    setContentView(binding.root)

    if (intent.hasExtra("companyId")) {
      companyId = intent.getStringExtra("companyId")
    }

    // Covers both a missing extra and an extra that getStringExtra returns as null.
    if (companyId == null) {
      Logger.log(TAG, "No companyId passed in")
      finish()

      // finish() does not stop this method, so without the return the listeners and the company
      // fetch would run with a null companyId.
      return
    }

    // Registered in onCreate because registerForActivityResult must be called before the activity
    // is started.
    activityResultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ActivityResultHandler(29, this) as ActivityResultCallback<ActivityResult>
    )

    // A tap on the root layout reaches onClick, which logs a cancel event and closes the screen.
    binding.rootLayout.setOnClickListener(this)
    ViewStyler.applyFontColor(binding.rootLayout, -1315346, 0)

    // initialize the share controls to disabled
    setShareControlsEnabled(false)

    // listen for changes to the gallery name field
    val nameTextWatcher = FormTextWatcher(7, this)
    binding.galleryNameEditText.addTextChangedListener(nameTextWatcher)

    binding.descriptionInfoButton.setOnClickListener(CreateGalleryClickListener(this, 0))

    binding.createGalleryInfoButton.setOnClickListener(CreateGalleryClickListener(this, 1))

    binding.requestFilesSwitch.setOnCheckedChangeListener(GalleryToggleListener(0))

    binding.uploadGallerySwitch.setOnCheckedChangeListener(GalleryToggleListener(1))

    binding.contributorsLabelButton.setOnClickListener(CreateGalleryClickListener(this, 2))
    ViewStyler.applyFontColor(binding.contributorsLabelButton, -2130706433, -1)

    binding.scheduleShareButton.setOnClickListener(CreateGalleryClickListener(this, 3))
    ViewStyler.applyFontColor(binding.scheduleShareButton, -2130706433, -1)

    // Both summary views start hidden; updateScheduleLabel and updateContributorsLabel show them
    // once there is data.
    binding.scheduleSummaryView.visibility = View.GONE
    binding.scheduleSummaryView.setOnClickListener(CreateGalleryClickListener(this, 4))

    binding.contributorsSummaryView.visibility = View.GONE
    binding.contributorsSummaryView.setOnClickListener(CreateGalleryClickListener(this, 5))

    binding.switchRowLayout.visibility = View.GONE

    // request the company so that the UI can be modified based on the plan attributes.
    UnifiedChannelUtil.getInstance(this).fetchCompany(companyId, CompanyCallback(17, this))
  }

  /**
   * When enabled, the row's click goes to onClick as rlSwitchLayout and the text turns dark. When
   * disabled, the text turns grey and both the click and touch listeners are removed, so taps do
   * nothing.
   */
  fun setShareControlsEnabled(isEnabled: Boolean) {
    if (isEnabled) {
      binding.txtResponseStatus.setTextColor(0xff3c4752.toInt())
      binding.rlSwitchLayout.setOnClickListener(this)
      ViewStyler.applyFontColor(binding.rlSwitchLayout, -1315346, 0)
    } else {
      binding.txtResponseStatus.setTextColor(0xffbec4ca.toInt())
      binding.rlSwitchLayout.setOnClickListener(null)
      binding.rlSwitchLayout.setOnTouchListener(null)
    }
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.rootLayout -> {
        AppController.getInstance().trackEvent("Expert: Create New Gallery - Cancel")
        finish()
      }

      R.id.rlSwitchLayout -> {
        // Disabled before the request is built, so a second tap cannot send a second create
        // request.
        setShareControlsEnabled(false)

        val name = binding.galleryNameEditText.text.toString().trim()
        val description = binding.descriptionEditText.text.toString().trim()
        val instructions = binding.createGalleryEditText.text.toString().trim()
        val showBranding = binding.showBrandingSwitch.isChecked
        val requestFiles = binding.requestFilesSwitch.isChecked
        val allowUpload = binding.uploadGallerySwitch.isChecked

        // Each flag is "yes" or "no"; "viewOnly" mirrors the request-files switch, and "share" is
        // "yes" if either list has any entry.
        AppController.getInstance().trackEvent("Expert: Create New Gallery - Create", mapOf(
          "instructions" to if (instructions.isNotEmpty()) "yes" else "no",
          "description" to if (description.isNotEmpty()) "yes" else "no",
          "makeGalleryPublic" to if (showBranding) "yes" else "no",
          "viewOnly" to if (requestFiles) "yes" else "no",
          "allowUpload" to if (allowUpload) "yes" else "no",
          "share" to if (selectedUsers.isNotEmpty() || selectedGroups.isNotEmpty()) "yes" else "no",
          "schedule" to if (scheduledDate != null) "yes" else "no",
        ))

        val input = GalleryInput().apply {
          this.name = name

          // Empty description or instructions are left unset instead of being sent as empty
          // strings.
          if (description.isNotEmpty()) {
            this.description = description
          }

          if (instructions.isNotEmpty()) {
            this.instructions = instructions
          }

          this.companyId = this@CreateGalleryActivity.companyId
          // Inverse of the request-files switch: checked sends false, unchecked sends true.
          allowDownloadAndShare = !requestFiles
          this.allowUpload = allowUpload
          isPublic = showBranding

          if (selectedUsers.isNotEmpty()) {
            // mapNotNull drops entries without an id, although updateSelections already skips
            // those.
            shareWithUserIds = selectedUsers.mapNotNull { it.selectableId }
          }

          if (selectedGroups.isNotEmpty()) {
            shareWithGroupIds = selectedGroups.mapNotNull { it.selectableId }
          }

          val date = scheduledDate
          if (date != null) {
            // Sent in isoDateFormat, for example yyyy-MM-ddTHH:mm:ss followed by the device's
            // offset.
            scheduledShareDate = isoDateFormat.format(date)
          }
        }

        // The GqlRequest with its galleryInput variable is turned into JSON by Gson and handed to
        // ApiRequest, which also gets the progress loader and the result callback.
        val request = GqlRequest(this, ApiEndpoint.CREATE_GALLERY)
        request.addVariable("galleryInput", input)
        ApiRequest(this).apply {
          setRequestJson2(Gson().toJson(request))

          callEndpoint(
            ApiEndpoint.CREATE_GALLERY,
            this@CreateGalleryActivity.binding.progressLoader,
            CreateGalleryCallback(this@CreateGalleryActivity),
          )
        }
      }
    }
  }

  /**
   * For example, two users plus a Group with 5 totalMembers gives 7 and the plural text; entries
   * in selectedGroups that are not Group add nothing.
   */
  fun updateContributorsLabel() {
    var numContributors = 0

    for (user in selectedUsers) {
      numContributors += 1
    }

    for (group in selectedGroups) {
      if (group is Group) {
        numContributors += group.totalMembers
      }
    }

    if (numContributors > 0) {
      // Exactly 1 uses the singular string; 0 falls through to the "add contributors" prompt and
      // hides the summary.
      val text = if (numContributors != 1) {
        getString(R.string.contributor_summary_plural, numContributors)
      } else {
        getString(R.string.contributor_summary_singular, numContributors)
      }

      binding.contributorsLabelButton.text = text
      binding.contributorsLabelButton.setTextColor(0xff3c4752.toInt())
      binding.contributorsSummaryView.visibility = View.VISIBLE
    } else {
      val text = getString(R.string.add_contributors)

      binding.contributorsLabelButton.text = text
      binding.contributorsLabelButton.setTextColor(getColor(R.color.gf_text_color))

      binding.contributorsSummaryView.visibility = View.GONE
    }
  }

  /**
   * Null restores the prompt text and hides the summary; otherwise the date and time are formatted
   * separately into the summary string.
   */
  fun updateScheduleLabel() {
    if (scheduledDate == null) {
      val text = getString(R.string.schedule_gallery)

      binding.scheduleShareButton.text = text
      binding.scheduleShareButton.setTextColor(getColor(R.color.gf_text_color))

      binding.scheduleSummaryView.visibility = View.GONE
    } else {
      val text = getString(
        R.string.schedule_gallery_summary,
        dateFormat.format(scheduledDate!!),
        timeFormat.format(scheduledDate!!)
      )

      binding.scheduleShareButton.text = text
      binding.scheduleShareButton.setTextColor(0xff3c4752.toInt())

      binding.scheduleSummaryView.visibility = View.VISIBLE
    }
  }

  /**
   * Replaces the current selection: entries without an id are skipped, Users and Groups go into
   * their lists, and other types are dropped. Recent contributors are only counted for the
   * analytics event and never added. The label is refreshed at the end.
   */
  fun updateSelections(selectedContributors: ArrayList<Selectable>, recentContributors: ArrayList<Selectable>) {
    selectedUsers.clear()
    selectedGroups.clear()

    var numAddedUsers = 0
    var numAddedGroups = 0
    var numAddedRecentUsers = 0
    var numAddedRecentGroups = 0

    for (selection in selectedContributors) {
      // selectionId itself is unused; this line only filters out entries with a null id.
      val selectionId = selection.selectableId ?: continue

      if (selection is User) {
        numAddedUsers += 1
        selectedUsers.add(selection)
      } else if (selection is Group) {
        numAddedGroups += 1
        selectedGroups.add(selection)
      }
    }

    for (selection in recentContributors) {
      val selectionId = selection.selectableId ?: continue

      if (selection is User) {
        numAddedRecentUsers += 1
      } else if (selection is Group) {
        numAddedRecentGroups += 1
      }
    }

    AppController.getInstance().trackEvent("Expert: Add Contributors Selector - Done", hashMapOf(
      "addedUsers" to numAddedUsers.toString(),
      "addedGroups" to numAddedGroups.toString(),
      "addedRecentUsers" to numAddedRecentUsers.toString(),
      "addedRecentGroups" to numAddedRecentGroups.toString(),
    ))

    updateContributorsLabel()
  }

  companion object {
    const val INITIAL_COUNT = 0
  }
}
