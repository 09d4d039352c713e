/*
 * Dispatches results from screens launched by MediaSubmitterActivity, with resultType choosing the
 * branch: 0 galleries, 1 tags, 4 channels, 2 trim, 3 added media, and any other value the gallery
 * selector. Each branch copies the intent extras into the activity's lists, the camera info held
 * in GlobalData, or the static MediaSubmitterActivity.submits list. It then calls the activity's
 * refresh methods and sends analytics events. The channel branch depends on order: companies are
 * replaced first, then galleries are filtered to those companies, camera info is updated, labels
 * are refreshed and tags are requested again.
 */
package app.ui.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import analytics.AppController
import app.session.GlobalData
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.Tag
import com.lornera.greenfly.model.submitter.MediaSubmitterDetails
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import core.common.tools.logging.Logger
import java.io.File
import java.util.ArrayList
import java.util.HashMap

    class MediaSubmitterResultHandler(
        val activity: MediaSubmitterActivity,
        val resultType: Int
    ) : ActivityResultCallback<ActivityResult> {

        override fun onActivityResult(result: ActivityResult) {

            val act = this.activity

            when (resultType) {
                // Galleries picked
                0 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data

                        // When the intent or the extra is missing, items stays null and the lists
                        // keep their contents, but updateSelectionLabels still runs below.
                        var items: ArrayList<Selectable>? = null
                        if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                            items =
                                data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                        }
                        if (items != null) {
                            val list = act.galleries
                            // Refilling in place keeps the same list object in act.galleries. That
                            // object is then assigned to cameraInfo.galleries.
                            list.clear()
                            list.addAll(items)

                            // When galleries change, make sure that company global data is updated
                            val cameraInfo = GlobalData.getInstance(act.applicationContext).getCameraInfo()!!
                            cameraInfo.galleries = list
                        }
                        act.updateSelectionLabels()
                    } else if (result.resultCode == Activity.RESULT_CANCELED) {
                        // A cancel only records an event, and the selection is left as it was.
                        AppController.getInstance()

                            .trackEvent("Expert: Select Galleries - Cancel")

                    }
                }
                // Tags picked
                1 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data

                        if (data != null) {
                            // The elvis fallbacks turn absent extras into empty lists, so the
                            // counts below become 0 instead of throwing. The element casts are
                            // unchecked.
                            val items =
                                (data.getSerializableExtra("SELECTABLE_ITEMS") ?: ArrayList<Tag>()) as ArrayList<Tag>

                            val itemsRecents =
                                (data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") ?: ArrayList<Tag>()) as ArrayList<Tag>

                            val itemsPinnedIds =
                                (data.getSerializableExtra("SELECTABLE_ITEMS_PINNED_IDS") ?: ArrayList<String>()) as ArrayList<String?>

                            act.showTagChips(items as ArrayList<Selectable>)

                            // Counts selected tags whose getTag() value appears in the pinned ids.
                            // For example, 3 selected tags of which 2 have pinned ids give
                            // countPinned 2. A duplicated tag is counted each time it appears.
                            var pinned = 0
                            for (tag in items) {
                                if (itemsPinnedIds.contains(tag.getTag())) {
                                    ++pinned
                            }
                        }
                            // Each value is turned into a string by concatenation with an empty
                            // string, because the map holds strings.
                            val track: MutableMap<String, String?> = HashMap<String, String?>()
                            track.put("count", "" + items.size)
                            track.put("countRecent", "" + itemsRecents.size)
                            track.put("countPinned", "" + pinned)
                            // The number of selected channels is sent with both the done event and
                            // the cancel event.
                            track.put("channelCount", "" + act.getCompanyIds().size)
                            AppController.getInstance().trackEvent("Expert: Tag Selector - Done", track)
                        }
                    } else if (result.resultCode == Activity.RESULT_CANCELED) {
                        val track: MutableMap<String, String?> = HashMap<String, String?>()
                        track.put("channelCount", "" + act.getCompanyIds().size)
                        AppController.getInstance().trackEvent("Expert: Tag Selector - Cancel", track)
                    }
                }
                // Channels picked
                4 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        // Without the extra, nothing is updated and no event is tracked.
                        if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                            var items: ArrayList<Selectable>? = null
                            var itemsRecents: ArrayList<Selectable>? = null

                            var openGallerySelection = false
                            var size_items = 0
                            var size_recents = 0
                            // Both casts throw if either extra is missing or has another type. The
                            // catch logs and returns before any state changes.
                            try {
                                items =
                                    data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>
                                itemsRecents =
                                    data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>
                                // This is false when the extra is absent, so gallery selection
                                // opens only when it is requested explicitly.
                                openGallerySelection =
                                    data.getBooleanExtra("com.lornera.greenfly.common.ElementComParams.USER_SELECT_GALLERY", false)
                                size_items = items.size
                                size_recents = itemsRecents.size
                            } catch (e: Exception) {
                                Logger.log(act.logTag, "Error with selected channels, e=" + e.message)
                                return
                            }
                            val track: MutableMap<String, String?> = HashMap<String, String?>()
                            track.put("count", "" + size_items)
                            track.put("countRecent", "" + size_recents)

                            val tempSelectedChannels = act.companies
                            // Update the selection states of galleries
                            val companyIds = ArrayList<String?>()
                            try {
                                // act.companies is refilled in place with the returned channels,
                                // and the same object goes into cameraInfo.companies below.
                                tempSelectedChannels.clear()
                                tempSelectedChannels.addAll(items!!)

                                // Only non-null selectableIds are collected, so companyIds never
                                // holds null.
                                for (c in tempSelectedChannels) {
                                    val selectableId = c.selectableId
                                    if (selectableId != null) {
                                        companyIds.add(selectableId)
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.log(act.logTag, "Error with selected channels, e=" + e.message)
                                return
                            }

                            try {
                                val tempSelectedGalleries = act.galleries

                                val filteredForCompany = ArrayList<Selectable>()

                                // Keeps galleries whose company id is among the selected channels.
                                // For example, with channels A and B selected, galleries of A and
                                // C leave only A's. A gallery with a null company is dropped
                                // because companyIds has no null. A non-Gallery entry makes the
                                // cast throw, and the catch returns with companies already
                                // replaced and galleries unfiltered.
                                for (gallery in tempSelectedGalleries) {
                                    val gal = gallery as Gallery
                                    if (companyIds.contains(gal.company?.id)) {
                                        filteredForCompany.add(gallery)
                                    }
                                }

                                // UPDATE galleries because the selection of galleries changed
                                tempSelectedGalleries.clear()
                                // The gallery list is narrowed in place, so the same object keeps
                                // the filtered entries.
                                tempSelectedGalleries.addAll(filteredForCompany)

                                val cameraInfo = GlobalData.getInstance(act.applicationContext).getCameraInfo()!!
                                cameraInfo.companies = tempSelectedChannels
                                // Clearing the single company leaves only the companies list in
                                // the camera info.
                                cameraInfo.company = null

                                act.updateSelectionLabels()

                                // Here we have changed the selected channel which influences the possible
                                // tags values, and as well the galleries.
                                act.requestTags()

                                // Opens only when the returned intent set the user-select-gallery
                                // flag.
                                if (openGallerySelection) {
                                    act.openGallerySelection()
                                }

                                // The done event is sent only after every update has succeeded;
                                // each earlier return skips it.
                                AppController.getInstance().trackEvent("Expert: Channel Selector - Done", track)
                                return
                            } catch (e: Exception) {
                                Logger.log(act.logTag, "Error with selected channels, e=" + e.message)
                                return
                            }
                        }
                    } else if (result.resultCode == Activity.RESULT_CANCELED) {
                        val track: MutableMap<String, String?> = HashMap<String, String?>()
                        // The channel cancel event carries a type field instead of counts.
                        track.put("type", "channel")
                        AppController.getInstance()

                            .trackEvent("Expert: Channel Selector - Cancel", track)

                    }
                }
                // Trim finished
                2 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        if (data != null) {
                            // Missing int extras default to -1, and the check below treats -1 as
                            // "not provided".
                            val trimmedMedia =
                                data.getStringExtra("TRIMMED_FILE")
                            val position =
                                data.getIntExtra("POSITION", -1)
                            val startTrimMs =
                                data.getIntExtra("TRIM_START", -1)
                            val endTrimMs =
                                data.getIntExtra("TRIM_END", -1)
                            val tag = act.logTag
                            Logger.log(
                                tag,
                                "Trim picked: " + position + " : " + trimmedMedia
                            )
                            val globalData = GlobalData.getInstance(act)
                            val galleryInfo = globalData.cameraInfo
                            var appliedTrim = false
                            // The trim is applied only when camera info, the file path, the
                            // position and both trim bounds are all present.
                            if (galleryInfo != null && trimmedMedia != null && position != -1 && startTrimMs != -1 && endTrimMs != -1) {
                                // Start 2000 and end 9000 give 7000 ms. This is compared with
                                // getDuration() scaled by 1000, so a duration of 10 gives a limit
                                // of 10000 and the trim is accepted.
                                val lengthMS = endTrimMs - startTrimMs
                                if (lengthMS <= galleryInfo.getDuration() * 1000) {
                                    appliedTrim = true
                                    val mediaSubmit =
                                        MediaSubmitterActivity.submits[position]
                                    mediaSubmit.trimStartMs = (startTrimMs)
                                    mediaSubmit.trimEndMs = (endTrimMs)
                                    mediaSubmit.setTrimRequired(false)
                                    if (mediaSubmit.trimmedMedia != null) {
                                        // We have already trimmed this media. Lets delete previously
                                        // trimmed file
                                        val previousTrimmedFile =
                                            File(mediaSubmit.trimmedMedia)
                                        if (previousTrimmedFile.exists()) {
                                            try {
                                                previousTrimmedFile.delete()
                                                Logger.log(
                                                    tag,
                                                    "Previously trimmed file deleted, file = " + previousTrimmedFile
                                                )
                                            } catch (e: Exception) {
                                                Logger.log(
                                                    tag, "Error deleting previously trimmed file" +
                                                            ", file = " + previousTrimmedFile +
                                                            ", e = " + e.message
                                                )
                                            }
                                        }
                                    }

                                    mediaSubmit.trimmedMedia = (trimmedMedia)
                                    // Trims shorter than 5000 ms are flagged, for example 4000 ms
                                    // but not 7000 ms. This branch only sets the warning and never
                                    // clears it.
                                    if (lengthMS < 5000) {
                                        mediaSubmit.setVideoLengthWarning(true)
                                    }
                                }
                            }
                            // Only the trimmed row is redrawn, and a rejected trim leaves the list
                            // untouched.
                            if (appliedTrim) {
                                val adapter = (act.binding.listView as RecyclerView).adapter
                                if (adapter != null) {
                                    adapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }
                // Media added for submitting
                3 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        if (data != null) {
                            val details = data
                                .getSerializableExtra(
                                    "mediaSubmitterDetails"
                                ) as MediaSubmitterDetails?
                            if (details != null) {
                                val submits = details.getMediaSubmits()
                                if (submits != null) {
                                    // New submits are appended to the static list.
                                    // notifyDataSetChanged follows because several rows may have
                                    // been inserted at once.
                                    MediaSubmitterActivity.submits
                                        .addAll(submits)
                                }
                                val adapter =
                                    (act.binding.listView as RecyclerView).adapter
                                adapter?.notifyDataSetChanged()

                                (act.binding.listView as RecyclerView).smoothScrollToPosition(0)
                                // The submit button and page indicator are refreshed after the
                                // list grows, so they reflect the new item count.
                                act.updateSubmitButton()
                                act.updatePageIndicator()
                                // This local name shadows the intent variable data from the
                                // enclosing block.
                                val data = GlobalData.getInstance(
                                    act.applicationContext
                                )

                                // The !! throws if camera info is missing. The current item is
                                // refreshed only for create requests.
                                if (data.getCameraInfo()!!.isCreateRequest) {
                                    act.refreshCurrentItem()
                                }
                            }
                        }
                    }
                }
                // Galleries picked from the gallery selector
                else -> {
                    // This covers every resultType other than 0 to 4, for example 5.
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        val items: ArrayList<Selectable>? =
                            if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                                data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                            } else {
                                null
                            }
                        // A null or empty selection counts as a skip. Anything else reports its
                        // size, and items is non-null there.
                        if ((items?.size ?: 0) == 0) {
                            AppController.getInstance().trackEvent("Expert: Gallery Selector - Skip")
                        } else {
                            AppController.getInstance().trackEvent(
                                "Expert: Gallery Selector - Done",
                                mapOf("galleriesCount" to items?.size.toString())
                            )
                        }
                        // A non-null empty list still clears the galleries, so a skip removes the
                        // earlier selection.
                        if (items != null) {
                            val list = act.galleries
                            list.clear()
                            list.addAll(items)
                            val cameraInfo = GlobalData.getInstance(act.applicationContext).getCameraInfo()!!
                            cameraInfo.galleries = list
                            // Unlike branch 0, this branch also clears the single selected
                            // gallery.
                            cameraInfo.gallery = null
                        }
                        // The labels refresh even when no items were returned.
                        act.updateSelectionLabels()
                    }
                }
            }
        }

    
}
