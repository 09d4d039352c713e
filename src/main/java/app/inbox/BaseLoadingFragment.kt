package app.inbox

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * Base of the home tabs and the web page fragment: a loading indicator over the fragment's own
 * views, shown while a request runs, and clicks of its views.
 */
abstract class BaseLoadingFragment : Fragment(), View.OnClickListener {
    /** The loading indicator; hidden until a request shows it. */
    lateinit var loadingView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val indicator = ProgressBar(requireContext())
        indicator.visibility = View.GONE
        (view as? ViewGroup)?.addView(indicator)
        loadingView = indicator
    }
}
