/*
 * Lets the user edit the notes of several gallery media at once. onCreate takes the media from the
 * application's shared asset list, keeps only GalleryMedia, and closes if that list is absent. It
 * then compares the notes to decide whether to prefill the field and whether to show the footer,
 * and sets a title from the item count. The save menu item launches saveNotes on the main
 * dispatcher.
 */
package com.lornera.greenfly.view.activity

import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.saveNotes
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.expert.ActionClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.GalleryMedia
import app.ui.bindings.ItemEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import app.ui.FormTextWatcher

class BulkEditNotesActivity : ReskinBaseActivity() {
    private val logTag = "BulkEditNotesActivity"

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate.
     */
    private val bindingDelegate = lazy { ItemEditBinding.inflate(layoutInflater) }
    val binding: ItemEditBinding by bindingDelegate
    var galleryMediaList: List<GalleryMedia>? = null

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info(logTag, "Starting BulkEditNotesActivity")
        setContentView(binding.rootLayout)
        setToolbarTitle(getString(R.string.edit_photo_notes))

        // Assets that are not GalleryMedia are dropped; a null asset list yields null and ends the
        // activity.
        galleryMediaList = (application as MyApplication).sharedViewModel.assetList.value?.filterIsInstance<GalleryMedia>()
        if (galleryMediaList == null) {
            Logger.info(logTag, "Error no media passed in")
            finish()
            return
        }

        // Check whether any media has notes and whether all notes are the same
        var noNotes = true
        var noDifferences = true
        var firstNote = ""
        galleryMediaList!!.forEach {
            val assetNotes = it.notes ?: ""
            if (assetNotes.isNotEmpty()) {
                noNotes = false
            }
            // Compares the raw notes with the first item's, so a null note and an empty one count
            // as different.
            if (it.notes != galleryMediaList!![0].notes) {
                noDifferences = false
            }
        }

        // The footer is shown only when there are notes and they differ
        binding.footerLayout.visibility = View.GONE
        // Example: notes "a" and null show the footer and leave the field empty; "a" and "a" hide
        // the footer and prefill "a"; null and "" hide the footer and leave the field empty.
        if (!noNotes && !noDifferences) {
            binding.footerLayout.visibility = View.VISIBLE
        }
        // The notes are shown only when they are all the same
        if (noDifferences) {
            binding.editField.setText(galleryMediaList!![0].notes ?: firstNote)
        }

        // The title depends on whether there is one photo or several
        binding.actionText.text = if (galleryMediaList!!.size == 1) {
            // Both strings get the count as their format argument; the single-photo string is used
            // only for exactly one item.
            getString(R.string.bulk_edit_notes_single, galleryMediaList!!.size)
        } else {
            getString(R.string.bulk_edit_notes, galleryMediaList!!.size)
        }

        // Set up the notes link and textfield
        binding.nameText.visibility = View.GONE
        // The field holds text only if it was prefilled above, so the link appears only when all
        // notes match and are not empty.
        if (binding.editField.text.isNotEmpty()) {
            binding.nameText.visibility = View.VISIBLE
        }
        binding.nameText.setOnClickListener(ActionClickListener(15, this))
        binding.editField.addTextChangedListener(FormTextWatcher(4, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_edit_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // saveNotes returns the coroutine block; it runs in GlobalScope, so it is not tied to
            // this activity's lifecycle.
            R.id.actionSave -> GlobalScope.launch(Dispatchers.Main, block = saveNotes(this@BulkEditNotesActivity))
        }
        return true
    }
}
