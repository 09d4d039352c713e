package common

import androidx.preference.Preference

/**
 * Click on a settings preference, by kind: 17 is the "generate crash" entry of non-production
 * builds, which throws so that crash reporting can be tried.
 */
class ClickHandler(val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        throw RuntimeException("Test crash from the settings screen")
    }
}
