package tasks

import android.content.Context
import android.widget.Toast
import app.serverError.ServerErrorDialog
import com.lornera.greenfly.R

/**
 * Work posted to the main thread. Kind 1 shows the server-error dialog for a request id (second
 * argument); kind 8 tells the user that the downloads of the asset viewer are complete.
 */
class ReportSendTask(val kind: Int, val target: Any?, val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> ServerErrorDialog(target as Context, value as String).show()
            else -> Toast.makeText(target as Context, R.string.download_complete, Toast.LENGTH_SHORT).show()
        }
    }
}
