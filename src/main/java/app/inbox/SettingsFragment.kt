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
import androidx.preference.PreferenceScreen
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import prefs.BasePreferenceFragment
import ui.Drawables

/** The fragment responsible for bringing up the settings menu */
class SettingsFragment :
    BasePreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    val TAG: String = SettingsFragment::class.java.simpleName
    var aiUserStatus: AiUserStatus? = null
    var actionPathType: ActionPathType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "Starting SettingsFragment")

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings_preference)
        val bundle = requireActivity().intent.extras
        // Without extras or this key, actionPathType stays null and onViewCreated opens no
        // sub-screen.
        if (bundle != null && bundle.containsKey("actionPathType")) {
            actionPathType = bundle.getSerializable("actionPathType") as ActionPathType?
            //it is only valid for this call so should reset it
            bundle.putSerializable("actionPathType", null)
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

    /**
     * Pairs with the registration in onResume, so the listener is attached only while the fragment
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        val sharedPreferences: SharedPreferences? = (preferenceManager.preferenceScreen as PreferenceScreen).e()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        val sharedPreferences: SharedPreferences? = (preferenceManager.preferenceScreen as PreferenceScreen).e()
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this);
        // The coroutine runs on the main thread and ends at once if the fragment has no context. A
        // null response or a missing nested field leaves aiUserStatus null, which takes the else
        // branch below.
        GlobalScope.launch(Dispatchers.Main) {
            val context = this@SettingsFragment.context


            if(context==null) return@launch
           val response = AiAssistService.get(context, null)
            aiUserStatus = response?.data?.currentUser?.aiStatus

            val myImagePreference = findPreference("ai_assist")
            if (myImagePreference != null) {
                val aiStatus = aiUserStatus

                if (aiStatus != null && aiStatus.enabled) {
                    myImagePreference.v = SettingsPreferenceClickListener(this@SettingsFragment, 3)
                    myImagePreference.w(true)
                    val strRes = aiUserStatus!!.flow.label
                    val context = myImagePreference.e
                    myImagePreference.v(context.getString(strRes))
                    //add warning icon if needed
                    val aiUserStatus = aiUserStatus
                    // The warning icon is set only for an invalid headshot. Comparing first skips
                    // the update when the drawable hasn't changed.
                    if (aiUserStatus?.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT) {
                        val drawable: Drawable? = Drawables.load(context, R.drawable.ic_warning_triangle)
                        if (myImagePreference.A != drawable) {
                            myImagePreference.A = drawable
                            myImagePreference.z = 0
                            myImagePreference.h()
                        }
                        myImagePreference.z = R.drawable.ic_warning_triangle
                    }

                } else {
                    myImagePreference.w(false)
                }
            }
        }
    }

    /**
     * Changes reach this listener while the fragment is resumed and are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = findPreference("notifications")
        webView?.let {
            it.v = SettingsPreferenceClickListener(this, 0)
        }

        val myCustomPreference = findPreference("my_channels")
        myCustomPreference?.let {
            it.v = SettingsPreferenceClickListener(this, 4)
        }
        val customPreference = findPreference("change_password")
        customPreference?.let {
            it.w(true)
            it.v = SettingsPreferenceClickListener(this, 5)
            // A null flag isn't equal to false, so only an explicit false takes this branch.
            if (GlobalData.getInstance(requireContext()).getLoginData().content.isCAN_CHANGE_PASSWORD == false) {
                //to remove password from preference screen
                it.w(false)
            }
        }
        val flashPreference = findPreference("watch_greenfly_video")
        flashPreference?.let {
            // Other branding types leave this preference untouched and without a click listener.
            if ( BrandingSchema.getBrandingType() == BrandingType.GREENFLY) {
                it.w(true)
                it.v = SettingsPreferenceClickListener(this, 6)
            }
        }

        val orientationPreference = findPreference("privacy")
        orientationPreference?.let {
            it.v = SettingsPreferenceClickListener(this, 7)
        }


        val WebserviceVersionPreference = findPreference("terms_of_service")
        WebserviceVersionPreference?.let {
            it.v = SettingsPreferenceClickListener(this, 8)
        }


        val PackageVersionPreference = findPreference("faq")
        PackageVersionPreference?.let {
            it.v = SettingsPreferenceClickListener(this, 9)
        }

        val deleteAccount = findPreference("delete_account")
        deleteAccount?.let {
            it.v = SettingsPreferenceClickListener(this, 10)
        }

        val contactUs = findPreference("contact_us")
        contactUs?.let {
            it.v = SettingsPreferenceClickListener(this, 1)
        }


        val LogCatPreference = findPreference("log_out")
        LogCatPreference?.let {
            it.v = SettingsPreferenceClickListener(this, 2)
        }
        val buildbjective: String = resources.getString(R.string.flavor)
        // The comparison ignores case, so "Prod" or "PROD" also match.
        if (buildbjective.equals("prod", true)) {
            val category = findPreference("release_info") as PreferenceCategory?
            category?.let {
                // Loops once per child counted at the start, each time passing the current first
                // child. The category stays locked while the loop runs.
                synchronized(it) {
                    val preferenceCount = it.f0.size
                    for (i in preferenceCount - 1 downTo 0) {
                        it.C(it.f0[0])
                    }
                }
                val manager = it.W
                if (manager != null) {
                    val handler = manager.handler
                    val refreshTask = manager.refreshTask
                    // Removing before posting leaves a single queued copy of refreshTask instead
                    // of stacking them.
                    handler.removeCallbacks(refreshTask)
                    handler.post(refreshTask)
                }
                it.w(false)
            }

        } else {
            val updateNowPreference = findPreference("release_version")
            updateNowPreference?.let {
                val version = getString(R.string.version_version) + "16.9.2"
                // The comparison is null-safe, and an unchanged label skips both the assignment
                // and the call after it.
                if (!TextUtils.equals(version, it.x)) {
                    it.x = version
                    it.h()
                }

            }

            val PackageNamePreference = findPreference("generate_crash")
            PackageNamePreference?.let {
                it.v = ClickHandler(17)

            }

            val ChuckerPreference = findPreference("chucker")
            if (Logger.getBoolean(activity, "SP_CHUCKER")) {
                // Non-prod builds need a chucker preference; a missing one throws
                // NullPointerException here.
                val value = ChuckerPreference!!.e.getString(R.string.chucker_on)
                if ( !TextUtils.equals(value, ChuckerPreference.x)) {
                    ChuckerPreference.x = value
                    ChuckerPreference.h()
                }

            } else {
                val value = ChuckerPreference!!.e.getString(R.string.chucker_off)
                if ( !TextUtils.equals(value, ChuckerPreference.x)) {
                    ChuckerPreference.x = value
                    ChuckerPreference.h()
                }

            }
            ChuckerPreference.v = ChooserClickListener(15, this, ChuckerPreference)

        }
        // Cleared before the swap so a later onViewCreated doesn't open the sub-screen again.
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

            val myImagePreference = findPreference("ai_assist")
            if (myImagePreference != null) {
                val aiStatus = aiUserStatus

                if (aiStatus != null && aiStatus.enabled) {
                    myImagePreference.v = SettingsPreferenceClickListener(this@SettingsFragment, 3)
                    myImagePreference.w(true)
                    val strRes = aiUserStatus!!.flow.label
                    val context = myImagePreference.e
                    myImagePreference.v(context.getString(strRes))
                    //add warning icon if needed
                    val aiUserStatus = aiUserStatus
                    if (aiUserStatus?.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT) {
                        val drawable: Drawable? = Drawables.load(context, R.drawable.ic_warning_triangle)
                        if (myImagePreference.A != drawable) {
                            myImagePreference.A = drawable
                            myImagePreference.z = 0
                            myImagePreference.h()
                        }
                        myImagePreference.z = R.drawable.ic_warning_triangle
                    }

                } else {
                    myImagePreference.w(false)
                }

            }
        }
    }
    fun replaceContentFragment() {
        val notificationsFragment = NotificationPrefsFragment()
        val fragmentManager = this@SettingsFragment.parentFragmentManager

        val transaction = androidx.fragment.app.a_2(fragmentManager)
        transaction.d(notificationsFragment, R.id.container)

        // The back stack entry lets Back return to settings.
        transaction.addToBackStack(SettingsFragment::class.java.name)

        if (!requireActivity().isFinishing) {
            transaction.h(true, true)
        }
    }
}
