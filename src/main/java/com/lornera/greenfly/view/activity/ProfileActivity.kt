/*
 * Displays a profile for the contact id held in GlobalData. onCreate checks the shimmer, profile
 * and progress views and wraps them in binding, read back as primary, secondary and tertiary. It
 * then calls loadProfile, which hides the ProfileView, hides the edit menu item and starts
 * loadData on the main dispatcher with either the shimmer or the progress bar as loading view.
 * Three result launchers are registered at construction. The edit item sends userProfile, the
 * company id and socialProfiles to EditProfileActivity through editProfileLauncher. The
 * companion's fetchAiStatus binds the current user's AI status to the ProfileView.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.custom.GFShimmer
import androidx.viewbinding.ViewBindings
import app.util.StringFormatter
import app.ui.handlers.loadData
import app.ui.handlers.ProfileResultCallback
import app.ui.handlers.ReskinBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.progress.ProgressBinding
import core.common.tools.logging.Logger
import app.session.GlobalData

class ProfileActivity : ReskinBaseActivity() {
    /**
     * May still be unassigned when the edit item is tapped. onOptionsItemSelected checks
     * isInitialized and shows a snackbar instead of launching the editor.
     */
    lateinit var userProfile: UserProfile
    var company: Company? = null
    val TAG = "ProfileActivity"
    lateinit var binding: AppController
    /**
     * Sent as a Serializable intent extra, so every element must be serializable when the intent
     * is parceled.
     */
    val socialProfiles = ArrayList<Any>()
    /**
     * All three launchers are registered during construction, as the Activity Result API requires.
     * Their ProfileResultCallback instances differ only by index, and fetchAiStatus hands
     * secondResultLauncher to the ProfileView.
     */
    val editProfileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this, 0))
    val firstResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this, 1))
    val secondResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this, 2))
    /**
     * Read by onCreateOptionsMenu to show or hide item 0. loadProfile sets it to false and
     * rebuilds the menu.
     */
    var menuEnabled = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger.debug(TAG, "Starting ProfileActivity")
        val view = layoutInflater.inflate(R.layout.activity_profile, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.shimmer
        val shimmer = ViewBindings.findChildViewById<View>(view, R.id.shimmer) as GFShimmer?
        if (shimmer != null) {
            missingId = R.id.profileView
            val profileView = ViewBindings.findChildViewById<View>(view, R.id.profileView) as ProfileView?
            if (profileView != null) {
                missingId = R.id.progressView
                val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
                if (progressView != null) {
                    val progress = ProgressBinding.bind(progressView)
                    val root = view as RelativeLayout
                    // Arguments map in order to primary (shimmer), secondary (profileView) and
                    // tertiary (progress), as the later casts read them.
                    binding = AppController(root, shimmer, profileView, progress, 17)
                    setContentView(root)
                    setToolbarTitle(getString(com.lornera.greenfly.R.string.view_profile_button))

                    AppController.getInstance().trackEvent("Expert: Profile")
                    // The first load uses the shimmer as loading view, not the progress bar.
                    loadProfile(false)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onClick(view: View?) {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.lornera.greenfly.R.menu.profile, menu)
        // Assumes the profile menu has at least one item; getItem(0) throws on an empty menu.
        menu.getItem(0).isVisible = menuEnabled
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        Logger.debug(TAG, "Menu item " + menuItem.itemId + " was selected")
        val menuId = menuItem.itemId
        when (menuId) {
            android.R.id.home -> onBackPressed()
            com.lornera.greenfly.R.id.menu_edit -> if (::userProfile.isInitialized) {
                AppController.getInstance().trackEvent("Expert: Edit Profile")
                // Null when no company is set; the null is still put as the extra value.
                val companyId = company?.id
                val intent = Intent(this, EditProfileActivity::class.java)
                intent.putExtra("PROFILE", userProfile)
                intent.putExtra("companyId", companyId)
                intent.putExtra("SOCIAL_PROFILES", socialProfiles)
                editProfileLauncher.launch(intent)
            } else {
                // Snackbar on the content root, with its drawable tinted dark gray through
                // SRC_ATOP.
                val view = findViewById<View>(android.R.id.content)
                val message = getString(com.lornera.greenfly.R.string.loading_profile)
                val color = view.context.getColor(com.lornera.greenfly.R.color.dark_gray)
                val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                StringFormatter.getDrawable(snackbar.view, R.drawable.snackbar_check_icon)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
            }
        }
        // Returns true for every item, so unhandled ids never reach the superclass.
        return true
    }

    /**
     * When withProgress is true, loading shows the progress bar; when false, it shows the shimmer.
     */
    fun loadProfile(withProgress: Boolean) {
        // The ProfileView becomes INVISIBLE, keeping its layout space, and its placeholder becomes
        // GONE. The edit item is hidden until menuEnabled is set again.
        menuEnabled = false
        (binding.secondary as ProfileView).setVisibility(View.INVISIBLE)
        (binding.secondary as ProfileView).binding.placeholder.setVisibility(View.GONE)
        invalidateOptionsMenu()
        val contactId: String = GlobalData.getInstance(this).getContactId().toString()
        val view: View = if (withProgress) {
            (binding.tertiary as ProgressBinding).progressBar as GSmoothProgressBar
        } else {
            binding.primary as GFShimmer
        }
        // lifecycleScope cancels the coroutine when the activity is destroyed, so loadData stops
        // with it.
        lifecycleScope.launch(Dispatchers.Main) {
            loadData(this@ProfileActivity, contactId, view)
        }
    }

    companion object {
        /**
         * Any null along the chain, including a null response, skips binding entirely.
         * activity.binding must already be initialized.
         */
        suspend fun fetchAiStatus(activity: ProfileActivity) {
            AiAssistService.get(activity, null)?.data?.currentUser?.aiStatus?.let {
                (activity.binding.secondary as ProfileView).bindStatus(it, activity.secondResultLauncher)
            }
        }
    }
}
