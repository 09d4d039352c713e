package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.dialogs.FocusChangeHandler
import app.dialogs.SocialProfileCreateCallback
import app.filter.ComparisonOperator
import app.filter.ScopeType
import app.session.GlobalData
import app.session.ResponseHandler
import app.ui.conversation.ConversationAdapter
import app.ui.handlers.EditProfileFieldAdapter
import app.ui.handlers.MenuItemClickHandler
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.loadCompanyFieldsCoroutine
import app.ui.handlers.saveProfileCoroutine
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue
import com.lornera.greenfly.model.graphql.SocialProfile
import core.common.tools.logging.Logger
import kotlinx.coroutines.launch
import java.io.File

/**
 * Edits the user's profile (extra PROFILE): names, e-mail and biography, the company's custom
 * fields (extra companyId) and the social profiles (extra SOCIAL_PROFILES). Save stores the user,
 * then the field values, then creates the new and deletes the removed social profiles, and returns
 * PROFILE_SAVED.
 */
class EditProfileActivity : ReskinBaseActivity() {
    private val logTag = "EditProfileActivity"

    /** The views the save and field handlers read. */
    class Views(
        val field1: EditText,
        val field2: EditText,
        val searchField: EditText,
        val nameField: EditText,
        val progressCircle: View,
        val itemsList: RecyclerView,
        val emptyText: TextView,
        val scrollView: ScrollView,
        val secondList: RecyclerView,
    )

    lateinit var binding: Views

    var companyId: String? = null
    val socialProfiles = ArrayList<SocialProfile>()
    val pendingCreateProfiles = ArrayList<SocialProfile>()
    val pendingDeleteProfiles = ArrayList<SocialProfile>()
    val companyUserFields = ArrayList<CompanyUserField>()
    val userFieldValues = ArrayList<CompanyUserFieldValue>()

    /** The custom fields shown: those whose condition holds. */
    val visibleFields = ArrayList<CompanyUserField>()

    /** Required fields left empty at the last save. */
    val invalidFieldIds = ArrayList<String>()

    /** Something was edited. */
    var changed = false

    /** A new photo picked for the profile, not uploaded yet. */
    var avatarUri: Uri? = null
    var croppedFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting EditProfileActivity")
        setContentView(R.layout.activity_edit_profile)
        binding = Views(
            findViewById(R.id.editProfileFirstName),
            findViewById(R.id.editProfileLastName),
            findViewById(R.id.editProfileEmail),
            findViewById(R.id.editProfileBiography),
            findViewById(R.id.editProfileProgress),
            findViewById(R.id.editProfileFields),
            findViewById(R.id.editProfileFieldsTitle),
            findViewById(R.id.editProfileScroll),
            findViewById(R.id.editProfileSocial),
        )
        setToolbarTitleRes(R.string.edit_profile_title)
        companyId = intent.getStringExtra("companyId")
        val profile = intent.getSerializableExtra("PROFILE") as UserProfile?
        if (profile != null) {
            binding.field1.setText(profile.firstName)
            binding.field2.setText(profile.lastName)
            binding.nameField.setText(profile.biography)
        }
        binding.searchField.setText(Logger.getString(this, "SP_MAIN_USERNAME"))
        binding.searchField.onFocusChangeListener = FocusChangeHandler(3, this)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("SOCIAL_PROFILES") as ArrayList<SocialProfile>?)?.let { socialProfiles.addAll(it) }

        binding.itemsList.layoutManager = LinearLayoutManager(this)
        binding.itemsList.adapter = EditProfileFieldAdapter(this)
        binding.secondList.layoutManager = LinearLayoutManager(this)
        binding.secondList.adapter = ConversationAdapter(1, this)
        findViewById<View>(R.id.editProfileSave).setOnClickListener(this)
        findViewById<View>(R.id.editProfileAddSocial).setOnClickListener(this)

        val company = companyId
        if (company != null) {
            val userId = GlobalData.getInstance(this).getContactId().toString()
            lifecycleScope.launch { loadCompanyFieldsCoroutine(this@EditProfileActivity, company, userId) }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.editProfileAddSocial) {
            val menu = PopupMenu(this, view)
            menu.inflate(R.menu.add_social_profile)
            menu.setOnMenuItemClickListener(MenuItemClickHandler(1, menu, this))
            menu.show()
        }
        if (view.id == R.id.editProfileSave && validateEmail() && validateFields()) {
            showProgress(true)
            saveProfile()
        }
    }

    fun showProgress(show: Boolean) {
        binding.progressCircle.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Stores the edits on the server. */
    fun saveProfile() {
        lifecycleScope.launch { saveProfileCoroutine(this@EditProfileActivity) }
    }

    /** The e-mail address must be well formed. */
    fun validateEmail(): Boolean {
        val email = binding.searchField.text.toString().trim()
        return if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.searchField.error = null
            true
        } else {
            binding.searchField.error = getString(R.string.edit_profile_email_invalid)
            false
        }
    }

    private fun validateFields(): Boolean {
        invalidFieldIds.clear()
        for (field in visibleFields) {
            if (field.required && userFieldValues.none { it.field?.id == field.id && it.option != null }) {
                invalidFieldIds.add(field.id)
            }
        }
        binding.itemsList.adapter?.notifyDataSetChanged()
        return invalidFieldIds.isEmpty()
    }

    fun deleteCroppedFile() {
        croppedFile?.delete()
        croppedFile = null
    }

    /** Deletes the first removed social profile; when none is left the screen closes. */
    fun deleteNextSocialProfile() {
        if (pendingDeleteProfiles.isEmpty()) {
            showProgress(false)
            val result = Intent()
            result.putExtra("PROFILE_SAVED", true)
            setResult(Activity.RESULT_OK, result)
            finish()
            return
        }
        val endpoint = ApiEndpoint.DELETE_SOCIAL_PROFILE
        val request = GqlRequest(this, endpoint)
        request.addVariable("id", pendingDeleteProfiles[0].id)
        val apiRequest = ApiRequest(this)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, binding.progressCircle, ResponseHandler(6, this))
    }

    companion object {
        const val NO_VALUE = 0

        /** Creates the first new social profile; when none is left the removed ones are deleted. */
        @JvmStatic
        fun createNextSocialProfile(activity: EditProfileActivity) {
            if (activity.pendingCreateProfiles.isEmpty()) {
                activity.deleteNextSocialProfile()
                return
            }
            val profile = activity.pendingCreateProfiles[0]
            val platform = profile.platform?.key ?: return
            SocialProfileCreateCallback(1, activity)
                .create(activity, platform, profile.platformProfileName ?: "", activity.binding.progressCircle)
        }

        /** Shows the custom fields whose condition holds for the current values and role. */
        @JvmStatic
        fun refreshVisibleFields(activity: EditProfileActivity) {
            activity.visibleFields.clear()
            for (field in activity.companyUserFields) {
                val condition = field.condition
                val visible = when {
                    condition == null -> true
                    condition.type == ScopeType.ROLE -> condition.currentUserRoleMatches == true
                    else -> {
                        val chosen = activity.userFieldValues.find { it.field?.id == condition.field?.id }?.option?.id
                        val matches = chosen != null && chosen == condition.option?.id
                        if (condition.operator == ComparisonOperator.NOT_EQUALS) !matches else matches
                    }
                }
                if (visible) {
                    activity.visibleFields.add(field)
                }
            }
            activity.binding.itemsList.adapter?.notifyDataSetChanged()
        }
    }
}
