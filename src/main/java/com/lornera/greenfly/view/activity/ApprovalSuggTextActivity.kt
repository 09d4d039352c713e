/*
 * Lists the suggested post text for each platform in the share request of the approval held by
 * ApprovalDetailActivity. Every platform section starts hidden, and the loop over the share
 * request's platform entries reveals only those present. Each revealed section gets its message,
 * or, when the message is empty, its placeholder is restyled. The additional-platforms section
 * also gets a heading naming the extra destinations.
 */
package com.lornera.greenfly.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.ShareRequestPlatformDetails
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform
import com.lornera.greenfly.model.graphql.enums.Platform
import core.common.tools.logging.Logger
import android.icu.text.ListFormatter
import app.ui.handlers.ReskinBaseActivity

class ApprovalSuggTextActivity : ReskinBaseActivity() {

    override val tag = "ApprovalSuggTextActivity"

    private lateinit var platforms: List<ShareRequestPlatformDetails>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(tag, "Starting ApprovalSuggTextActivity")
        setContentView(R.layout.activity_approval_suggtext)
        val approval = ApprovalDetailActivity.approval
        // The cast requires the approval to have a share request with a non-null platforms list; a
        // null at either level fails the cast when the screen opens.
        platforms = approval.shareRequest?.platforms as List<ShareRequestPlatformDetails>
        setToolbarTitleRes(R.string.approval_sugg_text_activity_suggested_text)
        // Hiding all sections first means a platform absent from the list stays hidden. A repeated
        // entry just shows the same section again and overwrites its text.
        findViewById<LinearLayout>(R.id.instagramHolder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.facebookHolder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.twitterHolder).visibility = View.GONE
        findViewById<LinearLayout>(R.id.additionalPlatformsHolder).visibility = View.GONE
        for (platform in platforms) {
            // Platform values other than these four are skipped.
            when (platform.platform) {
                Platform.INSTAGRAM -> {
                    findViewById<LinearLayout>(R.id.instagramHolder).visibility = View.VISIBLE
                    // With no message, the text is not set, so the layout's own text remains,
                    // drawn in a fixed colour and the default font in italics. The same pattern
                    // repeats for each platform below.
                    if (platform.message.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.instagramSuggText).setTextColor(0xFF95A7BF.toInt())
                        findViewById<TextView>(R.id.instagramSuggText).setTypeface(null, Typeface.ITALIC)
                    } else {
                        findViewById<TextView>(R.id.instagramSuggText).text = platform.message
                    }
                }
                Platform.FACEBOOK -> {
                    findViewById<LinearLayout>(R.id.facebookHolder).visibility = View.VISIBLE
                    if (platform.message.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.facebookSuggText).setTextColor(0xFF95A7BF.toInt())
                        findViewById<TextView>(R.id.facebookSuggText).setTypeface(null, Typeface.ITALIC)
                    } else {
                        findViewById<TextView>(R.id.facebookSuggText).text = platform.message
                    }
                }
                Platform.TWITTER -> {
                    findViewById<LinearLayout>(R.id.twitterHolder).visibility = View.VISIBLE
                    if (platform.message.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.twitterSuggText).setTextColor(0xFF95A7BF.toInt())
                        findViewById<TextView>(R.id.twitterSuggText).setTypeface(null, Typeface.ITALIC)
                    } else {
                        findViewById<TextView>(R.id.twitterSuggText).text = platform.message
                    }
                }
                Platform.ADDITIONAL_PLATFORMS -> {
                    findViewById<LinearLayout>(R.id.additionalPlatformsHolder).visibility = View.VISIBLE
                    val namesView = findViewById<TextView>(R.id.additionalPlatformsNames)
                    // The heading depends on the additional platform list. A single
                    // DOWNLOAD_DEVICE gets its own completion text, and a single other platform is
                    // named alone. Any other size, including zero, is joined with ListFormatter,
                    // and a null list falls back to a generic message.
                    val additionalPlatforms = approval.shareRequest?.additionalPlatforms
                    namesView.text = if (additionalPlatforms != null) {
                        when (additionalPlatforms.size) {
                            1 -> if (additionalPlatforms[0] == AdditionalPlatform.DOWNLOAD_DEVICE) {
                                getString(R.string.additional_platform_download_complete)
                            } else {
                                getString(R.string.approval_sugg_text_activity_sharing,
                                        getString(additionalPlatforms[0].prettyNameId))
                            }
                            else -> getString(R.string.approval_sugg_text_activity_sharing,
                                    ListFormatter.getInstance().format(
                                            additionalPlatforms.map { getString(it.prettyNameId) }))
                        }
                    } else {
                        getString(R.string.approval_sugg_text_activity_sharing_multiple_platforms_message)
                    }
                    if (platform.message.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.additionalPlatformsSuggText).setTextColor(0xFF95A7BF.toInt())
                        findViewById<TextView>(R.id.additionalPlatformsSuggText).setTypeface(null, Typeface.ITALIC)
                    } else {
                        findViewById<TextView>(R.id.additionalPlatformsSuggText).text = platform.message
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only the toolbar's home button acts, closing the screen; returning true marks every menu
     * item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    override fun onClick(v: View) {
    }
}
