/*
 * Shows a user's profile as a dialog-style activity. onCreate binds the back image and the profile
 * view by hand and reads the ids from the intent, then setupContent loads the profile on the main
 * thread and wires the back image. Edit and manage options depend on the signed-in contact and on
 * the selected company's MANAGE permission.
 */
package com.lornera.greenfly.view.activity

import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import app.expert.ActionClickListener
import app.session.GlobalData
import app.session.UnifiedChannelUtil
import app.ui.handlers.ActionCallback
import app.ui.handlers.EditProfileContract
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.UserProfileLoader
import androidx.lifecycle.lifecycleScope
import app.ui.bindings.ItemBinding
import core.common.tools.logging.Logger
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserProfileDialogActivity : ReskinBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    private val logTag = "UserProfileDialogActivity"
    lateinit var binding: ItemBinding
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(EditProfileContract(this), ActionCallback(8, this) as ActivityResultCallback<Boolean>)
    lateinit var userId: String
    lateinit var companyId: String
    /**
     * These are set only when both the userId and companyId extras exist; otherwise the activity
     * finishes and setupContent never runs.
     */
    lateinit var currentView: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features are requested before any content is set, because they cannot be added
        // once content exists.
        if (intent.getBooleanExtra("FULLSCREEN", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setFormat(PixelFormat.TRANSLUCENT)
        }
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting $tag")
        setTheme(R.style.AppTheme_Settings)
        val view = layoutInflater.inflate(R.layout.activity_user_profile_dialog, null, false)
        // missingId names the first view not found, so the exception below reports it: backLayout
        // at first, then profileDialogView once the image is found.
        var missingId = R.id.backLayout
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.backLayout) as ImageView?
        if (imageView != null) {
            val layout = view as RelativeLayout
            val profileView = ViewBindings.findChildViewById<ProfileView>(view, R.id.profileDialogView) as ProfileView?
            if (profileView != null) {
                binding = ItemBinding(layout, imageView, profileView)
                setContentView(layout)
                if (intent.hasExtra("userId") && intent.hasExtra("companyId")) {
                    userId = intent.getStringExtra("userId") as String
                    companyId = intent.getStringExtra("companyId") as String
                    // currentView has no hasExtra check, so the String cast needs that extra to be
                    // present too.
                    currentView = intent.getStringExtra("currentView") as String
                    setupContent()
                } else {
                    Logger.log(logTag, "Error no user id or company id")
                    finish()
                }
                // Reached only when both views are bound, which skips the missing-view exception.
                return
            }
            missingId = R.id.profileDialogView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onClick(v: View?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Every item is reported as handled, but only home triggers back navigation.
        return true
    }

    fun setupContent() {
        // Edit is offered only when the signed-in contact id, as a string, equals userId.
        val showEditProfile = GlobalData.getInstance(this).getContactId().toString() == userId
        val showManage = UnifiedChannelUtil.selectedCompany?.hasCompanyPermission(CompanyPermission.MANAGE) ?: false
        // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            UserProfileLoader(this@UserProfileDialogActivity, showEditProfile, showManage).load()
        }
        binding.imageView.setOnClickListener(ActionClickListener(18, this))
        ViewStyler.setColorFilter(
            binding.imageView,
            binding.imageView,
            -1907998,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
