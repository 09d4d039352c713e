package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ui.handlers.ActionCallback

/**
 * Picks the channel to write to: the channel picker opens at once, and the chosen channel's
 * conversation replaces this screen (ActionCallback kind 6).
 */
class SelectContactActivity : AppCompatActivity() {

    @Suppress("UNCHECKED_CAST")
    private val channelLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActionCallback(6, this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            channelLauncher.launch(Intent(this, SelectChannelActivity::class.java))
        }
    }
}
