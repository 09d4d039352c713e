/*
 * Builds the asset viewer's top bar from the asset_viewer_header layout, bound through
 * FavoriteItemBinding, and gives callers its avatar, notes, info, details and favorite views
 * through getters. showNotesFtue shows a dialog once, gated by a flag in the SP_NAME_MAIN
 * preferences, and openUserProfile starts UserProfileDialogActivity for the asset's user.
 */
package com.lornera.greenfly.view.custom

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import analytics.AppController
import app.ui.bindings.FavoriteItemBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import extensions.applyColorFilter
import app.session.AppHelper
import app.session.ClickDispatcher
import app.support.MultiDispatcher

class AssetViewerHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    val binding: FavoriteItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        val currentView = inflater.inflate(R.layout.asset_viewer_header, this, false)
        addView(currentView)

        binding = FavoriteItemBinding.bind(currentView)
    }

    /**
     * The flag is set before the dialog is shown, so the dialog and its analytics event happen at
     * most once while the preference persists. The dialog cannot be closed by back presses or
     * outside taps.
     */
    fun showNotesFtue(asset: Asset) {
        val prefs = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
        val viewed = prefs.getBoolean("FTUE_GALLERY_NOTES_VIEWED", false)

        if (!viewed) {
            prefs.edit().putBoolean("FTUE_GALLERY_NOTES_VIEWED", true).apply()

            val companyName = asset.detail?.company?.name ?: ""
            val device = MultiDispatcher(20)
            val allPermissions = AppHelper.allPermissions
            val galleryFtueDialog = Dialog(context, R.style.MyAlertDialogStyle).apply dialog@{
                setCancelable(false)
                setContentView(R.layout.gallery_ftue_dialog)

                findViewById<TextView>(R.id.message).apply {
                    // When the asset has no company, an empty company name is passed to the format
                    // string.
                    text = this@AssetViewerHeader.context.resources.getString(R.string.organize_gallery_tap_file, companyName)
                }

                findViewById<TextView>(R.id.okButton).apply {
                    setOnClickListener(ClickDispatcher(0, device, this@dialog))
                    with (background) { setColorFilter(PorterDuffColorFilter(0xFF2C7BE5.toInt(), PorterDuff.Mode.SRC_OVER)) }
                    applyColorFilter(0xCC2C7BE5.toInt(), 0xFF2C7BE5.toInt(), PorterDuff.Mode.SRC_OVER)
                }

            }

            galleryFtueDialog.show()
            AppController.getInstance().trackEvent("Expert: Asset - Notes FTUE")
        }
    }

    fun openUserProfile(asset: Asset) {
        // userId becomes a String through concatenation, so a null value would be sent as the text
        // "null". companyId is null when the asset has no detail or company.
        val intent = Intent(context, UserProfileDialogActivity::class.java).apply {
            putExtra("userId", "" + asset.userId)
            putExtra("companyId", asset.detail?.company?.id)
            putExtra("currentView", "mediaViewer")
            putExtra("FULLSCREEN", true)
            // With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought forward
            // and the activities above it are finished, instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        context.startActivity(intent)
    }

    /**
     * Each getter returns its bound view as is; getInfoToggle returns infoHolder and
     * getDetailToggle returns detailsHolder.
     */
    fun getAvatarHolder(): View {
        return binding.avatarHolder
    }

    fun getNotesHolder(): View {
        return binding.notesHolder
    }

    fun getInfoToggle(): View {
        return binding.infoHolder
    }

    fun getDetailToggle(): View {
        return binding.detailsHolder
    }

    fun getFavoritedToggle(): FavoritedToggle {
        return binding.favoritedToggle
    }

}
