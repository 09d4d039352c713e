package app.data.parse

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import analytics.AppController
import com.lornera.greenfly.model.graphql.Announcement

/**
 * Simple alert dialogs of the app: an error message with OK, a first-run explanation with an
 * illustration, and an announcement shown in full.
 */
object ErrorDialogHelper {
    /**
     * An error alert with [message] and an OK button; the caller shows it.
     */
    @JvmStatic
    fun create(context: Context, @StringRes message: Int): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()

    /**
     * An announcement in full, titled with its company's name; [event] is tracked when it is
     * shown. The caller shows it.
     */
    @JvmStatic
    fun create(context: Context, announcement: Announcement?, event: String): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(announcement?.company?.name)
            .setMessage(announcement?.message)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .create()
        dialog.setOnShowListener { AppController.getInstance().trackEvent(event) }
        return dialog
    }

    /**
     * Shows a first-run explanation: [image] above [title] and [message], closed with OK.
     */
    @JvmStatic
    fun show(activity: Activity, @DrawableRes image: Int, @StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(activity)
            .setIcon(image)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** The same first-run explanation as [show] (gallery onboarding). */
    @JvmStatic
    fun showOnboarding(activity: Activity, @DrawableRes image: Int, @StringRes title: Int, @StringRes message: Int) =
        show(activity, image, title, message)
}
