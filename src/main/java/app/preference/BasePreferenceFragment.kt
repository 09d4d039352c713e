package app.preference

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the settings lists; each adds its preferences from XML in its own onCreate.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }
}
