/*
 * Left out of the build: kinds of DialogClickListener that no call site passes. Kind 1 is the
 * profile photo choice (take a photo / choose from the library) of EditProfileActivity, which
 * neither builds this dialog nor has launchCamera() or galleryLauncher. Kind 8 cancels a
 * leave-conversation callback (canceled()) that nothing hands in.
 */
package app.ui.handlers

import android.content.DialogInterface
import analytics.AppController
import app.work.ActivityBinding
import app.session.AppHelper
import com.lornera.greenfly.view.activity.EditProfileActivity
import androidx.core.app.ActivityCompat

class DialogClickListener(private val type: Int, private val sub: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            1 -> {
                val activity = sub as EditProfileActivity
                dialog.dismiss()
                // which is the picked list row: 0 takes a photo, 1 opens the image library; other
                // rows only dismiss.
                when (which) {
                    0 -> {
                        AppController
                            .getInstance()
                            .trackEvent("Expert: Edit Profile - Change Photo - Take Photo")

                        val permissions = AppHelper.checkCameraPermissions(activity)
                        // An empty list means every camera permission is granted; otherwise the
                        // missing ones are requested with code 156, which the activity's result
                        // handler must match.
                        if (permissions.size == 0) {
                            activity.launchCamera()
                        } else {
                            ActivityCompat.requestPermissions(
                                activity,
                                permissions.toTypedArray<String>(),
                                156
                            )
                        }
                    }
                    1 -> {
                        AppController
                            .getInstance()
                            .trackEvent("Expert: Edit Profile - Change Photo - Choose From Library")

                        activity.galleryLauncher.launch("image/*")
                    }
                }
            }
            8 -> {
                dialog.dismiss()
                (sub as ActivityBinding).canceled()
            }
        }
    }
}
