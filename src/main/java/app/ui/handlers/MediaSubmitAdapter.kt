/*
 * Binds the MediaSubmitterActivity's shared submits list to cards in a RecyclerView: one card per
 * submit, usually followed by an add-media card at position submits.size. Taps on a card go back
 * to the activity to edit the caption, trim, preview, delete or pick more media. The preview and
 * trim paths first check that the card is fully visible. A global layout listener scrolls the add
 * card into view when the visible window shrinks.
 */
package app.ui.handlers

import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.LocalAsset
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.submitter.MediaSubmit
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.MyApplication
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import app.expert.MediaSubmitViewHolder
import app.data.parse.ErrorDialogHelper
import analytics.AppController
import app.ui.FreeSpaceChecker

/**
 * Adapter for media submitters
 */
class MediaSubmitAdapter(
    val activity: MediaSubmitterActivity,
    private val rootLayout: RelativeLayout,
    private val mediaType: MediaType,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same list the activity edits. Positions here are indexes into it, and
     * submits.size is the position of the add card.
     */
    private val submits = MediaSubmitterActivity.submits

    init {
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootLayout.getWindowVisibleDisplayFrame(r)                  //r will hold the visible area

            // The scroll happens only when the visible frame is more than 350 pixels shorter than
            // the root: a root of 2000 with a visible 1400 scrolls, but a difference of 350 or
            // less does nothing.
            if (rootLayout.height - r.height() > 350) {
                val scrollView = activity.findViewById<RecyclerView>(R.id.listView)
                val viewWithNoMargin =
                    scrollView.findViewHolderForAdapterPosition(submits.size)  //get the view you want to scroll to
                        ?: return@addOnGlobalLayoutListener
                // Offsetting by the list height minus the card height lines the add card up with
                // the bottom of the list.
                val margin = scrollView.height - viewWithNoMargin.itemView.height
                val layoutManager = scrollView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(submits.size, margin)
            }
        }
    }

    override fun getItemCount(): Int {
        // A single submit that is not from the camera roll, or one made for a create request, gets
        // no add card. Otherwise any media type shows the add card while there are fewer than 20
        // submits: 3 submits give 4 items, and 20 give 20.
        return if (submits.size == 1 && (!submits[0].isFromCameraRoll || submits[0].isCreateRequest)) {
            submits.size
        } else {
            if (mediaType == MediaType.VIDEO && submits.size < 20) {
                submits.size + 1
            } else if (mediaType != MediaType.VIDEO && submits.size < 20) {
                submits.size + 1
            } else {
                submits.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaSubmitViewHolder
        // With more than one card, each card takes 90 percent of the screen width. Integer
        // division drops the remainder first, so a width of 1080 gives 1080 - 100 = 980, and 1085
        // gives 985.
        if (itemCount > 1) {
            val displayMetrics = activity.resources.displayMetrics
            val container = viewHolder.container
            val layoutParams = container.layoutParams
            val screenWidth = displayMetrics.widthPixels
            layoutParams.width = screenWidth - screenWidth / 100 * 10
            container.layoutParams = layoutParams
        }

        // The add card is bound with -1 because no submit stands behind it.
        if (viewHolder.bindingAdapterPosition == submits.size) {
            val submitView = viewHolder.submitView
            submitView.bind(-1)
            submitView.addNewVideo.setOnClickListener { activity.triggerSelectMedia() }
        } else {
            // data is captured at bind time, but each click reads bindingAdapterPosition when it
            // fires, so positions follow later inserts and removals.
            val data = submits[viewHolder.bindingAdapterPosition]
            val submitView = viewHolder.submitView
            submitView.bind(viewHolder.bindingAdapterPosition)

            // Writes the caption back into the shared submit only when the text differs, then
            // re-checks the form, so Next follows the description's length.
            submitView.setTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (data.description == null || data.description != editable.toString()) {
                        data.description = editable.toString()
                    }
                    activity.validateMedia()
                }
            })

            submitView.trim.setOnClickListener { tryTrimVideo(data, viewHolder.bindingAdapterPosition) }

            submitView.trimAnimated.setOnClickListener {
                activity.popupView(
                    data.mediaUri.toString(),
                    data.mediaType === MediaType.IMAGE,
                    viewHolder.bindingAdapterPosition,
                    data.rotation,
                    data.isFromCameraRoll,
                    data.trimStartMs,
                    data.trimEndMs
                )
            }

            submitView.trash.setOnClickListener { activity.removeItem(data, viewHolder.bindingAdapterPosition) }

            submitView.play.setOnClickListener { openAssetViewer(data, viewHolder.bindingAdapterPosition) }

            submitView.thumbnail.setOnClickListener { openAssetViewer(data, viewHolder.bindingAdapterPosition) }
        }
    }

    /**
     * There is one view type only: every card, the add card included, uses item_media_select_item,
     * and the holder's container and submitView fields are set here for onBindViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val itemView = layoutInflater.inflate(R.layout.item_media_select_item, viewGroup, false)
        val viewHolder = MediaSubmitViewHolder(itemView)
        viewHolder.container = itemView.findViewById(R.id.container)
        viewHolder.submitView = itemView.findViewById(R.id.media_submit)
        return viewHolder
    }

    fun openAssetViewer(videoSubmit: MediaSubmit, position: Int) {
        if (!MediaSubmitterActivity.isPositionFullyVisible(activity, position)) return

        // Collect the list of assets to be shown in the Asset Viewer
        val assetList: MutableList<LocalAsset> = ArrayList()
        for (submit in MediaSubmitterActivity.submits) {
            val uri = (submit.trimmedMedia ?: submit.media)!!
            val type = if (submit.mediaType != MediaType.IMAGE) MediaType.VIDEO else MediaType.IMAGE
            assetList.add(LocalAsset(uri, type))
        }

        val model = activity.application as MyApplication
        // The list and start position travel through the application's sharedViewModel, so the
        // intent carries only the assetList flag.
        model.sharedViewModel.assetList.setValue(assetList)
        model.sharedViewModel.startPosition = position

        val intent = Intent(activity, AssetViewerActivity::class.java)
        intent.putExtra("assetList", "true")
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /** Like the other card actions, a partly visible card ignores the tap. */
    fun tryDeleteAsset(videoSubmit: MediaSubmit, position: Int) {
        if (!MediaSubmitterActivity.isPositionFullyVisible(activity, position)) return
        activity.removeItem(videoSubmit, position)
    }

    fun tryTrimVideo(videoSubmit: MediaSubmit, position: Int) {
        if (!MediaSubmitterActivity.isPositionFullyVisible(activity, position)) return

        AppController.getInstance().trackEvent("Expert: Media Submitter - Tap to Trim")

        val checker = FreeSpaceChecker.getInstance(activity)
        // When FreeSpaceChecker reports too little room to trim this uri, an error dialog is shown
        // instead of the trimmer.
        if (checker.hasSpaceForTrimming(videoSubmit.mediaUri)) {
            val intent = Intent(activity, VideoTrimmerActivity::class.java)
            // The trimmer receives all of the submitter's own extras plus the card's position,
            // source, uri and any earlier trim range, and its result returns through the
            // activity's trimLauncher.
            val extras = activity.intent.extras
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent.putExtra("POSITION", position)
            intent.putExtra("IS_CAMERAROLL", videoSubmit.isFromCameraRoll)
            intent.putExtra("VIDEO_URI", videoSubmit.mediaUri.toString())
            intent.putExtra("RETRIM_START", videoSubmit.trimStartMs)
            intent.putExtra("RETRIM_END", videoSubmit.trimEndMs)
            activity.trimLauncher.launch(intent)
        } else {
            ErrorDialogHelper.create(activity, R.string.trimming_insufficient_space).show()
        }
    }
}
