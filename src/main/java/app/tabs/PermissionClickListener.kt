/*
 * Snackbar action for BaseActivity's denial messages. Action 0 asks again for the storage
 * permission with request code 1000, which BaseActivity's result handler expects. Any other action
 * opens this app's details page in system settings with the no-history flag.
 */
package app.tabs

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import com.lornera.greenfly.R

class PermissionClickListener(val host: BaseActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.action) {
            0 -> {
                ActivityCompat.requestPermissions(host, this.host.storagePermissions, 1000)
            }

            else -> {
                val uri = Uri.fromParts(this.host.getString(R.string.uri_scheme_package), this.host.packageName, null as String?)
                val intent = Intent()
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.setData(uri)
                this.host.startActivityForResult(intent, 1000)
            }
        }
    }
}
