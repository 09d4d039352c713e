/*
 * Shows three tabs, ANY, IMAGE and VIDEO, and lets one be chosen as the media type filter.
 * unsavedMediaType follows the taps and decides which tab is drawn as selected, while mediaType
 * holds the saved value; saveChanges and cancelChanges copy between the two. Unlike the other
 * filters, clearing returns to DEFAULT_MEDIA_TYPE rather than to null, and isFiltered reports true
 * for any other value. reset, cancelChanges and selectMediaType each end in updateTabColors, which
 * recolours the tabs and notifies the listeners.
 */
package app.filter.ui

import analytics.AppController
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.handlers.IdleFilterListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import com.google.gson.Gson
import androidx.viewbinding.ViewBindings
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class MediaTypeFilterView(context: Context) : BaseFilterView(context, null, 0, 0) {
    val views: AiAssistEnrollBinding
    var mediaType: MediaType
    var unsavedMediaType: MediaType

    init {
        // Both values start at the default, so a newly created view is not filtered.
        mediaType = DEFAULT_MEDIA_TYPE
        unsavedMediaType = DEFAULT_MEDIA_TYPE
        val root = LayoutInflater.from(context).inflate(R.layout.media_type_filter, this, false)
        addView(root)
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val any = ViewBindings.findChildViewById(root, R.id.any) as LinearLayout? ?: throw missingView(R.id.any)
        val anyLabel = ViewBindings.findChildViewById(root, R.id.any_label) as TextView? ?: throw missingView(R.id.any_label)
        val image = ViewBindings.findChildViewById(root, R.id.image) as LinearLayout? ?: throw missingView(R.id.image)
        val imageLabel = ViewBindings.findChildViewById(root, R.id.image_label) as TextView? ?: throw missingView(R.id.image_label)
        // The label is only required to be present
        ViewBindings.findChildViewById(root, R.id.label) as TextView? ?: throw missingView(R.id.label)
        val video = ViewBindings.findChildViewById(root, R.id.video) as LinearLayout? ?: throw missingView(R.id.video)
        val videoLabel = ViewBindings.findChildViewById(root, R.id.video_label) as TextView? ?: throw missingView(R.id.video_label)
        // The six views are held in views and cast back to their concrete types in
        // updateTabColors.
        views = AiAssistEnrollBinding(any, anyLabel, image, imageLabel, video, videoLabel, 14)
        any.setOnClickListener(MediaTypeClickListener(this, 0))
        image.setOnClickListener(MediaTypeClickListener(this, 1))
        video.setOnClickListener(MediaTypeClickListener(this, 2))
        // Draws the initial ANY selection. The listener list is still empty here, so nobody is
        // notified.
        updateTabColors()
    }

    /**
     * Reset goes back to ANY rather than null, so isFiltered(true) becomes false.
     */
    override fun reset() {
        unsavedMediaType = DEFAULT_MEDIA_TYPE
        updateTabColors()
    }

    override fun saveChanges() {
        mediaType = unsavedMediaType
    }

    override fun cancelChanges() {
        unsavedMediaType = mediaType
        updateTabColors()
    }

    fun selectMediaType(mediaType: MediaType) {
        // Tapping the tab that is already selected does nothing: no analytics event is sent,
        // nothing is redrawn and no listener is notified.
        if (unsavedMediaType == mediaType) return
        unsavedMediaType = mediaType
        // One asset-type event is tracked for each registered IdleFilterListener, with the type
        // name in lower case. If none is registered, no event is sent. For example, a tap on video
        // with one such listener sends type video once.
        for (filterListener in filterListeners) {
            if (filterListener is IdleFilterListener) {
                val properties = HashMap<String, String>()
                properties["type"] = mediaType.name.lowercase(Locale.getDefault())
                AppController.getInstance().trackEventWithProperties("Expert: Gallery - Tap to Filter - Asset Type", properties)
            }
        }
        updateTabColors()
    }

    @Throws(JSONException::class)
    override fun getData(): JSONObject {
        val jsonObject = JSONObject()
        val serializer = Gson()
        // Serialises the saved mediaType under this class's name. The default ANY is written as
        // well, so the key is present even when the filter is not active.
        jsonObject.put(MediaTypeFilterView::class.java.getName(), serializer.toJson(mediaType))
        return jsonObject
    }

    override fun isFiltered(unsaved: Boolean): Boolean {
        // For example, an unsaved IMAGE with a saved ANY gives true when asked about the unsaved
        // value and false when asked about the saved one.
        return if (unsaved) unsavedMediaType != DEFAULT_MEDIA_TYPE else mediaType != DEFAULT_MEDIA_TYPE
    }

    fun updateTabColors() {
        // The selected tab gets a white label and the selected tint over its background, while the
        // other two get black labels and the unselected tint. SRC_ATOP limits the tint to the
        // background's drawn pixels.
        val selected = PorterDuffColorFilter(-0xd4851a, PorterDuff.Mode.SRC_ATOP)
        val unselected = PorterDuffColorFilter(-0x151414, PorterDuff.Mode.SRC_ATOP)
        when (unsavedMediaType) {
            MediaType.ANY -> {
                (views.anyLabel as TextView).setTextColor(Color.WHITE)
                (views.imageLabel as TextView).setTextColor(Color.BLACK)
                (views.videoLabel as TextView).setTextColor(Color.BLACK)
                (views.any as LinearLayout).getBackground().setColorFilter(selected)
                (views.image as LinearLayout).getBackground().setColorFilter(unselected)
                (views.video as LinearLayout).getBackground().setColorFilter(unselected)
            }
            MediaType.IMAGE -> {
                (views.imageLabel as TextView).setTextColor(Color.WHITE)
                (views.anyLabel as TextView).setTextColor(Color.BLACK)
                (views.videoLabel as TextView).setTextColor(Color.BLACK)
                (views.image as LinearLayout).getBackground().setColorFilter(selected)
                (views.any as LinearLayout).getBackground().setColorFilter(unselected)
                (views.video as LinearLayout).getBackground().setColorFilter(unselected)
            }
            MediaType.VIDEO -> {
                (views.videoLabel as TextView).setTextColor(Color.WHITE)
                (views.imageLabel as TextView).setTextColor(Color.BLACK)
                (views.anyLabel as TextView).setTextColor(Color.BLACK)
                (views.video as LinearLayout).getBackground().setColorFilter(selected)
                (views.image as LinearLayout).getBackground().setColorFilter(unselected)
                (views.any as LinearLayout).getBackground().setColorFilter(unselected)
            }
            else -> {}
        }
        // Runs for every unsaved value, including values not matched above, which leave the tab
        // colours unchanged.
        notifyFilterChanged()
    }

    companion object {
        @JvmField
        val DEFAULT_MEDIA_TYPE: MediaType = MediaType.ANY
    }
}
