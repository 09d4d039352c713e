/*
 * Applies the results of the selection screens launched from EditTalraRenActivity. resultCase
 * chooses how a result is read: 0 for channels, 1 and 2 for galleries, and any other value for
 * tags. Each branch pulls Serializable lists of Selectable out of the result Intent and replaces
 * the contents of the activity's matching selection list in place. It then calls the activity's
 * setup section methods so the screen shows the new lists. The channel branch also drops selected
 * galleries whose company is no longer chosen, and every branch reports Done, Skip or Cancel
 * events through AppController.
 */
package app.talraren

import analytics.AppController
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import core.common.tools.logging.Logger
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import java.util.Collections

class ActivityResultCallback(
        private val activity: EditTalraRenActivity,
        private val resultCase: Int
) : androidx.activity.result.ActivityResultCallback<ActivityResult> {
    /**
     * resultCase is fixed when the callback is built, so each registered launcher gets its own
     * instance and runs one branch below.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (resultCase) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {

                    // Without data or without the SELECTABLE_ITEMS extra, an OK result changes
                    // nothing and tracks nothing.
                    result.data?.let { imgData: Intent ->
                        if (imgData.hasExtra("SELECTABLE_ITEMS")) {

                            try {
                                // These casts are to non-null lists, so a missing extra throws;
                                // the outer catch then logs and returns before any selection
                                // changes.
                                val channelsAdded = imgData.getSerializableExtra(
                                        "SELECTABLE_ITEMS_ADDED") as ArrayList<Selectable>
                                val channelsRemoved = imgData.getSerializableExtra(
                                        "SELECTABLE_ITEMS_REMOVED") as ArrayList<Selectable>
                                
                                val selectedChannels = imgData.getSerializableExtra(
                                        "SELECTABLE_ITEMS") as ArrayList<Selectable>
                                
                                val selectedChannelsRecent = imgData.getSerializableExtra(
                                        "SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>
                                
                                // Defaults to false, so the gallery picker opens afterwards only
                                // when the result asks for it.
                                val galleryWasSelected: Boolean = imgData.getBooleanExtra(
                                        "com.lornera.greenfly.common.ElementComParams.USER_SELECT_GALLERY",
                                        false)
                                
                                // Counts of the selected and recent channels, sent with the Done
                                // event.
                                val segmentationTraits = HashMap<String, String>()
                                segmentationTraits["count"] = selectedChannels.size.toString()
                                segmentationTraits["countRecent"] = selectedChannelsRecent.size.toString()
                                
                                // Selections are rebuilt only when something was added or removed;
                                // with both lists empty the code goes straight to the tag refresh,
                                // gallery picker and tracking steps.
                                if (!(channelsAdded.isEmpty() && channelsRemoved.isEmpty())) {
                                    val channelsIds = mutableListOf<String>()
                                    
                                    try {
                                        // Calling clear and then addAll keeps the activity's own
                                        // list object; channelsIds collects the non-null ids used
                                        // to filter galleries below.
                                        activity.selectedCompanies.clear()
                                        activity.selectedCompanies.addAll(selectedChannels)
                                        for (item in activity.selectedCompanies) {
                                            val selectableId2 = item.selectableId
                                            if (selectableId2 != null) {
                                                channelsIds.add(selectableId2)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // A failure here returns before galleries, sections and
                                        // the Done event are touched.
                                        val message: String =
                                                "Error with selected channels, e=" + e.message
                                        Logger.log(activity.TAG, message)
                                        return
                                    }
                                    
                                    // This is the activity's list itself, so the clear and addAll
                                    // below change the activity's selection.
                                    val currentGalleries = activity.selectedGalleries
                                    
                                    try {
                                        val validGalleries = mutableListOf<Selectable>()
                                        for (gallery in currentGalleries) {
                                            // An item that is not a Gallery throws here, before
                                            // the clear, so the gallery list stays as it was and
                                            // the failure is logged.
                                            val currentGallery: Gallery =
                                                    gallery as Gallery
                                            val channel: Company? = currentGallery.company
                                            // channelsIds holds only non-null ids, so a gallery
                                            // with no company or no company id is dropped; with
                                            // ids a and b, a gallery of company c is dropped too.
                                            if (channelsIds.contains(channel?.id)) {
                                                validGalleries.add(currentGallery)
                                            }
                                        }
                                        currentGalleries.clear()
                                        currentGalleries.addAll(validGalleries)
                                        
                                        // Sections are redrawn only after both lists have been
                                        // updated.
                                        activity.setupChannelSection()
                                        activity.setupGallerySection()
                                        if (!channelsAdded.isEmpty()) {
                                            activity.setupTagSection()
                                        }
                                        if (!channelsAdded.isEmpty()) {
                                            activity.setupTagSection()
                                        }
                                    } catch (e: Exception) {
                                        val message: String =
                                                "Error with selected channels, e=" + e.message
                                        Logger.log(activity.TAG, message)
                                        return
                                    }
                                }
                                
                                try {
                                    
                                    if (!channelsAdded.isEmpty()) {
                                        activity.setupTagSection()
                                    }
                                    // The gallery picker opens only for an OK result that carries
                                    // the selection extra and set the flag.
                                    if (galleryWasSelected) {
                                        activity.openGalleryPicker()
                                    }
                                    // Tracked for every OK result that gets this far, even when
                                    // nothing was added or removed.
                                    AppController.getInstance().trackEvent(
                                            "Expert: Channel Selector - Done",
                                            segmentationTraits)
                                } catch (e: Exception) {
                                    val message: String =
                                            "Error with selected channels, e=" + e.message
                                    Logger.log(
                                            activity.TAG,
                                            message)
                                    return
                                }
                            } catch (e: Exception) {
                                val message: String =
                                        "Error with selected channels, e=" + e.message
                                Logger.log(activity.TAG, message)
                                return
                            }
                        }
                    }
                    
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    // Only an explicit cancel is tracked; other result codes are ignored.
                    AppController.getInstance().trackEvent(
                            "Expert: Channel Selector - Cancel", hashMapOf(
                            "type" to "channel"
                    ))
                }
                
            }
            
            
            // Missing data or a missing extra leaves selectedImages null, which counts as zero:
            // Skip is tracked and the current galleries stay. An empty list also tracks Skip, but
            // it does replace the galleries with nothing.
            1 -> {
                
                
                if (result.resultCode == Activity.RESULT_OK) {
                    val imgData: Intent? = result.data
                    var selectedImages: ArrayList<Selectable>? =
                            null
                    if (imgData != null && imgData.hasExtra(
                                    "SELECTABLE_ITEMS")) {
                        // The nullable cast lets a null extra through without throwing.
                        selectedImages = imgData.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                        
                    }
                    
                    val galleryCount: Int = selectedImages?.size ?: 0
                    if (galleryCount == 0) {
                        AppController.getInstance().trackEvent(
                                "Expert: Gallery Selector - Skip")
                    } else {
                        // galleriesCount is sent as text, e.g. "3" for three galleries.
                        AppController.getInstance().trackEvent(
                                "Expert: Gallery Selector - Done",
                                Collections.singletonMap("galleriesCount",
                                        selectedImages?.size.toString()))
                    }
                    
                    if (selectedImages != null) {
                        val refGalleries = activity.selectedGalleries
                        refGalleries.clear()
                        refGalleries.addAll(selectedImages)
                    }
                    
                    // The gallery section is redrawn for every OK result, whether or not the list
                    // changed.
                    activity.setupGallerySection()
                }
            }
            
            
            // Handled the same way as the branch above but without the Done or Skip events; only
            // an explicit cancel is tracked.
            2 -> {
                
                
                if (result.resultCode == Activity.RESULT_OK) {
                    
                    
                    val imgData: Intent? = result.data
                    
                    var selectedImages: ArrayList<Selectable>? =
                            null
                    if (imgData != null && imgData.hasExtra(
                                    "SELECTABLE_ITEMS")) {
                        selectedImages = imgData.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                        
                    }
                    
                    if (selectedImages != null) {
                        
                        val refGalleries1 = activity.selectedGalleries
                        refGalleries1.clear()
                        refGalleries1.addAll(selectedImages)
                    }
                    
                    activity.setupGallerySection()
                    
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    AppController.getInstance().trackEvent(
                            "Expert: Select Galleries - Cancel")
                }
                
                
            }
            
            else -> {
                // Any other resultCase, negative values included, is treated as the tag result.
                if (result.resultCode == Activity.RESULT_OK) {
                    val imgData: Intent? = result.data
                    var selectableTags: ArrayList<Selectable>? =
                            null
                    if (imgData != null && imgData.hasExtra(
                                    "SELECTABLE_ITEMS")) {
                        selectableTags = imgData.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                    }
                    
                    val segmentation: MutableMap<String, String> = HashMap()
                    // count falls back to "0" when no list came back.
                    segmentation["count"] =
                            selectableTags?.size?.toString() ?: "0"
                    AppController.getInstance().trackEvent("Expert: Tag Selector - Done",
                            segmentation)
                    
                    // Without a list the current tags stay, but the tag section is still redrawn.
                    if (selectableTags != null) {
                        activity.selectedTags.clear()
                        activity.selectedTags.addAll(selectableTags)
                    }
                    
                    activity.setupTagSection()
                } else {
                    // Unlike the channel and gallery branches, every non-OK result code counts as
                    // a cancel here.
                    AppController.getInstance().trackEvent("Expert: Tag Selector - Cancel")
                }
            }
        }
    }
}
