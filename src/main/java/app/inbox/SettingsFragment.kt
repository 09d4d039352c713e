/*
 * Builds the settings preference screen from an XML resource and looks up preferences by key. Each
 * preference it finds gets a SettingsPreferenceClickListener with its own integer code. Some
 * entries are shown or hidden depending on login data, the branding type, the build flavor and an
 * AI status fetched from AiAssistService, which happens in onResume and again in onViewCreated.
 * onCreate reads an actionPathType extra from the activity intent, and onViewCreated consumes it
 * to open the notification settings at once. The fragment registers itself as a shared preference
 * listener in onResume and unregisters in onPause.
 */
package app.inbox

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceCategory
import app.expert.ChooserClickListener
import app.session.GlobalData
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OnboardingStatus
import com.lornera.greenfly.service.endpoints.AiAssistService
import common.ClickHandler
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import app.preference.BasePreferenceFragment

/** The fragment responsible for bringing up the settings menu */
class SettingsFragment :
    BasePreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    val TAG: String = SettingsFragment::class.java.simpleName
    /**
     * Latest AI status from AiAssistService. It stays null until a response arrives, and it
     * becomes null when the response has no data, user or status, which hides the ai_assist entry.
     */
    var aiUserStatus: AiUserStatus? = null
    /**
     * Set from the intent extra in onCreate and cleared in onViewCreated once it has been acted
     * on.
     */
    var actionPathType: ActionPathType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "Starting SettingsFragment")

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings_preference)
        // extras is null when the activity was started without any, and then the key check is
        // skipped.
        val bundle = requireActivity().intent.extras
        if (bundle != null && bundle.containsKey("actionPathType")) {
            // A null value under the key yields null, while a value of another type throws
            // ClassCastException.
            actionPathType = bundle.getSerializable("actionPathType") as ActionPathType?
            //it is only valid for this call so should reset it
            requireActivity().intent.removeExtra("actionPathType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view.setBackgroundColor(Color.WHITE)
        return view
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so preference changes reach
        // onSharedPreferenceChanged only while the fragment is resumed. When the screen has no
        // SharedPreferences, both calls are skipped.
        val sharedPreferences: SharedPreferences? = preferenceScreen.sharedPreferences
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        val sharedPreferences: SharedPreferences? = preferenceScreen.sharedPreferences
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this);
        // The coroutine runs on the main thread in GlobalScope, outside the fragment lifecycle. It
        // therefore reads context when it runs and stops if the fragment is detached and context
        // is null.
        GlobalScope.launch(Dispatchers.Main) {
            val context = this@SettingsFragment.context


            if(context==null) return@launch
           val response = AiAssistService.get(context, null)
            aiUserStatus = response?.data?.currentUser?.aiStatus

            val myImagePreference = findPreference<androidx.preference.Preference>("ai_assist")
            if (myImagePreference != null) {
                val aiStatus = aiUserStatus

                // The entry is shown and given code 3 only when a status exists and is enabled. In
                // every other case it is hidden, including when the fetch yields no status.
                if (aiStatus != null && aiStatus.enabled) {
                    myImagePreference.onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 3)
                    myImagePreference.isVisible = true
                    // The flow's label is a string resource id, resolved with the preference's
                    // context to form the summary.
                    val strRes = aiUserStatus!!.flow.label
                    val context = myImagePreference.context
                    myImagePreference.summary = context.getString(strRes)
                    //add warning icon if needed
                    val aiUserStatus = aiUserStatus
                    // The warning icon is applied only for an INVALID_HEADSHOT onboarding status;
                    // other statuses leave the icon as it is.
                    if (aiUserStatus?.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT) {
                        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_warning_triangle)
                        if (myImagePreference.icon != drawable) {
                            myImagePreference.icon = drawable
                        }
                    }

                } else {
                    myImagePreference.isVisible = false
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener gets an integer code tied to its preference: 0 for notifications here, and
        // below 4, 5, 6, 7, 8, 9, 10, 1 and 2 for the other keys.
        val webView = findPreference<androidx.preference.Preference>("notifications")
        webView?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 0)
        }

        val myCustomPreference = findPreference<androidx.preference.Preference>("my_channels")
        myCustomPreference?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 4)
        }
        val customPreference = findPreference<androidx.preference.Preference>("change_password")
        customPreference?.let {
            it.isVisible = true
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 5)
            // The password entry is hidden only when the login content explicitly reports false.
            // If the login data or its content is null, the comparison fails and the entry stays
            // visible.
            if (GlobalData.getInstance(requireContext()).getLoginData()?.content?.isCAN_CHANGE_PASSWORD == false) {
                //to remove password from preference screen
                it.isVisible = false
            }
        }
        val flashPreference = findPreference<androidx.preference.Preference>("watch_greenfly_video")
        flashPreference?.let {
            // Under any other branding type, this preference keeps the visibility set in the XML
            // and gets no click listener.
            if ( BrandingSchema.getBrandingType() == BrandingType.GREENFLY) {
                it.isVisible = true
                it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 6)
            }
        }

        val orientationPreference = findPreference<androidx.preference.Preference>("privacy")
        orientationPreference?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 7)
        }


        val WebserviceVersionPreference = findPreference<androidx.preference.Preference>("terms_of_service")
        WebserviceVersionPreference?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 8)
        }


        val PackageVersionPreference = findPreference<androidx.preference.Preference>("faq")
        PackageVersionPreference?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 9)
        }

        val deleteAccount = findPreference<androidx.preference.Preference>("delete_account")
        deleteAccount?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 10)
        }

        val contactUs = findPreference<androidx.preference.Preference>("contact_us")
        contactUs?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 1)
        }


        val LogCatPreference = findPreference<androidx.preference.Preference>("log_out")
        LogCatPreference?.let {
            it.onPreferenceClickListener = SettingsPreferenceClickListener(this, 2)
        }
        // The flavor string is compared with prod ignoring case, so PROD also matches. Production
        // hides the release_info category, while other flavors fill in the version, crash and
        // chucker entries.
        val buildbjective: String = resources.getString(R.string.flavor)
        if (buildbjective.equals("prod", true)) {
            val category = findPreference<PreferenceCategory>("release_info")
            category?.let {
                // Every child is removed, and the screen is refreshed once afterwards.
                it.removeAll()
                it.isVisible = false
            }

        } else {
            val updateNowPreference = findPreference<androidx.preference.Preference>("release_version")
            updateNowPreference?.let {
                // The summary is the localized version prefix followed by a fixed version string,
                // written only when it differs from the current summary.
                val version = getString(R.string.version_version) + "16.9.2"
                if (!TextUtils.equals(version, it.summary)) {
                    it.summary = version
                }

            }

            val PackageNamePreference = findPreference<androidx.preference.Preference>("generate_crash")
            PackageNamePreference?.let {
                it.onPreferenceClickListener = ClickHandler(17)

            }

            val ChuckerPreference = findPreference<androidx.preference.Preference>("chucker")
            // The chucker entry must exist in non-production builds, because the !! below throws
            // NullPointerException otherwise. Its summary mirrors the SP_CHUCKER flag read through
            // Logger.
            if (Logger.getBoolean(activity, "SP_CHUCKER")) {
                val value = ChuckerPreference!!.context.getString(R.string.chucker_on)
                if ( !TextUtils.equals(value, ChuckerPreference.summary)) {
                    ChuckerPreference.summary = value
                }

            } else {
                val value = ChuckerPreference!!.context.getString(R.string.chucker_off)
                if ( !TextUtils.equals(value, ChuckerPreference.summary)) {
                    ChuckerPreference.summary = value
                }

            }
            // Changes to the chucker entry go to ChooserClickListener with code 15, which also
            // receives this fragment and the preference.
            ChuckerPreference.onPreferenceChangeListener = ChooserClickListener(15, this, ChuckerPreference)

        }
        // actionPathType is cleared before navigating. When the user returns and the view is
        // created again, the notification screen is therefore not opened a second time.
        if (actionPathType == ActionPathType.SETTINGS_NOTIFICATIONS) {
            actionPathType = null
            replaceContentFragment()
        }
        //update status
        GlobalScope.launch(Dispatchers.Main) {
            val context = this@SettingsFragment.context
            if(context==null) return@launch
            val response = AiAssistService.get(context, null)
            aiUserStatus = response?.data?.currentUser?.aiStatus

            val myImagePreference = findPreference<androidx.preference.Preference>("ai_assist")
            if (myImagePreference != null) {
                val aiStatus = aiUserStatus

                if (aiStatus != null && aiStatus.enabled) {
                    myImagePreference.onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 3)
                    myImagePreference.isVisible = true
                    val strRes = aiUserStatus!!.flow.label
                    val context = myImagePreference.context
                    myImagePreference.summary = context.getString(strRes)
                    //add warning icon if needed
                    val aiUserStatus = aiUserStatus
                    if (aiUserStatus?.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT) {
                        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_warning_triangle)
                        if (myImagePreference.icon != drawable) {
                            myImagePreference.icon = drawable
                        }
                    }

                } else {
                    myImagePreference.isVisible = false
                }

            }
        }
    }
    /**
     * Replaces the content of list_holder_holder with a new NotificationPrefsFragment through the
     * parent fragment manager. The transaction is added to the back stack under this class's name,
     * so pressing back brings the settings screen back.
     */
    fun replaceContentFragment() {
        val notificationsFragment = NotificationPrefsFragment()
        val fragmentManager = this@SettingsFragment.parentFragmentManager

        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.list_holder_holder, notificationsFragment)

        transaction.addToBackStack(SettingsFragment::class.java.name)

        // When the activity is finishing, the transaction is never committed and no fragment
        // change happens.
        if (!requireActivity().isFinishing) {
            transaction.commit()
        }
    }
}
