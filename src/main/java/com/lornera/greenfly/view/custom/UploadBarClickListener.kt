/*
 * Click handler for the upload bar, where clickType picks the action. Type 0 logs the current
 * transfer speed and asks the view model to show the speed dialog. Any other type logs a tap on
 * the progress or error bar and opens MyActivityActivity.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.content.Intent
import android.view.View
import com.lornera.greenfly.model.enums.UploadSpeed
import com.lornera.greenfly.view.activity.MyActivityActivity

class UploadBarClickListener(
    private val uploadObject: ToolbarUploadWatcher, private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val progressMap = ToolbarUploadWatcher.progressByUploadId
        when (clickType) {
            0 -> {
                val transferSpeed = uploadObject.viewModel.speedInBytes
                // With no speed reported yet (0), the tap does nothing; a speed of 2.345 megabits
                // is logged as "2.3 mbps".
                if (transferSpeed > 0) {
                    val params = mutableMapOf(
                        "uploadSpeed" to String.format(
                            "%.1f mbps",
                            UploadSpeed.getMegabitsFromBytes(transferSpeed)
                        ),
                        "uploadQualityLabel" to UploadSpeed.getSpeedFromBytes(transferSpeed).mixpanelProp
                    )
                    AppController.getInstance()
                        .trackEvent("Expert: Upload Speed - Tap WiFi Icon", params)
                    uploadObject.viewModel.showSpeedDialog = true
                }
            }

            else -> {
                val parms = mutableMapOf<String, String>()
                val activity = uploadObject.activity
                if (activity != null) {
                    parms["location"] = AppController.getInstance().getScreenName(activity)
                }
                // The event name depends on whether every upload failed; location is added only
                // when the watcher has an activity.
                if (uploadObject.allFailed()) {
                    AppController.getInstance()
                        .trackEvent("Expert: Tap on Universal Error Message Bar", parms)
                } else {
                    AppController.getInstance()
                        .trackEvent("Expert: Tap on Universal Upload Progress Bar", parms)
                }
                val nextIntent: Intent
                nextIntent = Intent(uploadObject.context, MyActivityActivity::class.java)
                // Passes the watcher's eventCapture flag on so the opened screen can read it.
                nextIntent.putExtra(
                    "IS_EVENT_CAPTURE",
                    uploadObject.eventCapture
                )
                uploadObject.context.startActivity(nextIntent)
            }
        }
    }
}
