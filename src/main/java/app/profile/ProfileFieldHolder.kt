package app.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ActionModeBinding

/**
 * Row of the profile's company field list; its binding is set after construction.
 */
class ProfileFieldHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ActionModeBinding
}
