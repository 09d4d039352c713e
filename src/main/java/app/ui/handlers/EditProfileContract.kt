/*
 * Describes how to open EditProfileActivity for a given UserProfile and how to turn its reply into
 * a saved or not-saved flag for the caller.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity

class EditProfileContract(private val activity: UserProfileDialogActivity) : ActivityResultContract<UserProfile, Boolean>() {
    override fun createIntent(context: Context, input: UserProfile): Intent {
        val intent = Intent(context, EditProfileActivity::class.java)
        intent.putExtra("PROFILE", input)
        // companyId is read from the launching activity when the intent is built, not from the
        // profile.
        intent.putExtra("companyId", activity.companyId)
        return intent
    }
    
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // resultCode is ignored and only the PROFILE_SAVED extra counts, so a missing intent or
        // extra yields false.
        return intent?.getBooleanExtra("PROFILE_SAVED", false) ?: false
    }
}
