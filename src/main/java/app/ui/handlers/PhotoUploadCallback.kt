package app.ui.handlers

import analytics.AppController
import app.callback.ElementCallback
import app.session.GlobalData
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.view.activity.EditProfileActivity

/**
 * Handles the upload response: a zero errorCode means success, any other value leaves the activity
 * untouched and saveProfile is not called.
 */
class PhotoUploadCallback(private val activity: EditProfileActivity) : ElementCallback() {
    override fun pass(t: ElementParserBean) {
        val userProfile = t as UserProfile
        if (userProfile.errorCode == 0) {
            val CallbackTag = EditProfileActivity.NO_VALUE
            // the photo has been uploaded, now I can delete the cropped file
            activity.deleteCroppedFile()
            if (activity.avatarUri != null) {
                // if the user has changed the photo, then update the application value
                AppController.getInstance().trackEvent("Expert: Edit Profile - Change Photo - Image Uploaded")

                // reset the uri of the photo
                activity.avatarUri = null

                // The stored login data is copied with the new photo URL and persisted so later
                // sessions show the new avatar; when no login data exists, only the in-memory
                // reset happens.
                val loginData = GlobalData.getInstance(activity).loginData
                if (loginData != null) {
                    // update the photo url of this user
                    loginData.content.photo = userProfile.photoUrl
                    val data = GlobalData.getInstance(activity)
                    data.loginData = loginData
                    data.saveObject(loginData, "SP_LOGINDATA")
                }
            }

            // now save the rest of the data
            activity.saveProfile()
        }
    }
}
