package app.ui.ftue

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.lornera.greenfly.R

/**
 * The first-run prompt asking an expert for an Instagram handle: a dialog with the handle input,
 * an error line, a progress bar and continue, later and close buttons. It is shown once the
 * user is known to have no Instagram social profile.
 */
class InstagramHandleFtueView(val context: Context) {
    val root: View = LayoutInflater.from(context).inflate(R.layout.view_instagram_handle_ftue, null)
    val handleInput: EditText = root.findViewById(R.id.instagramFtueHandle)
    val errorText: TextView = root.findViewById(R.id.instagramFtueError)
    val progressBar: ProgressBar = root.findViewById(R.id.instagramFtueProgress)
    val continueButton: TextView = root.findViewById(R.id.instagramFtueContinue)
    val laterButton: TextView = root.findViewById(R.id.instagramFtueLater)
    val closeButton: View = root.findViewById(R.id.instagramFtueClose)
    val dialog: AlertDialog = AlertDialog.Builder(context).setView(root).create()
    val anchorView: View?
        get() = (context as? Activity)?.findViewById(android.R.id.content)

    fun showError(show: Boolean) {
        errorText.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setHasInstagramProfile(hasProfile: Boolean) {
        context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE).edit()
            .putString("FTUE_INSTAGRAM_HANDLE_CHECKER", "FTUE_INSTAGRAM_HANDLE_VIEWED").apply()
        if (!hasProfile && !dialog.isShowing) {
            dialog.show()
        }
    }
}
