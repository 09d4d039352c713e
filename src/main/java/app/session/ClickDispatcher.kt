package app.session

import androidx.core.view.GravityCompat
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.MessagesAdapter
import app.tabs.AlbumAdapter
import app.tabs.MediaAdapter
import app.ui.handlers.ChatMessageAdapter
import app.ui.handlers.CompanyListAdapter2
import app.ui.handlers.GalleryAssetOpenCallback
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.model.messaging.Message
import com.lornera.greenfly.model.messaging.Participant
import com.lornera.greenfly.view.activity.AssetDetailActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.SelectChannelActivity
import com.lornera.greenfly.view.activity.SelectTagsActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import com.lornera.greenfly.view.custom.MediaRequestCardView
import com.lornera.greenfly.view.custom.SearchBar
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import app.media.FileEntry
import app.media.BaseMediaItem
import gallery.SelectionStore
import java.util.ArrayList

/**
 * Click listener whose kind picks what a tap does; first and second are the objects that kind
 * works on. A kind must be built with the types its branch casts to.
 */
class ClickDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    View.OnClickListener {

    /** A tap on album position of the media picker's album list. */
    constructor(adapter: AlbumAdapter, position: Int, entry: FileEntry) : this(ALBUM, adapter, entry)

    override fun onClick(view: View) {
        when (kind) {
            // The OK button of a one-time hint dialog.
            0 -> (second as Dialog).dismiss()

            // A participant's avatar in a chat opens their profile.
            1 -> {
                val adapter = first as MessagesAdapter
                val participant = second as Participant
                val activity = adapter.activity
                val intent = Intent(activity, UserProfileDialogActivity::class.java)
                    .putExtra("userId", participant.id)
                    .putExtra("companyId", GlobalData.getInstance(activity).getCompanyId())
                    .putExtra("currentView", "chat")
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }

            // Media embedded in a chat message: the media is looked up, then opened in the viewer.
            2 -> {
                val adapter = first as MessagesAdapter
                val message = second as Message
                val request = GqlRequest(adapter.activity, ApiEndpoint.GALLERY_MEDIA)
                request.addVariable("id", message.embed.id)
                val apiRequest = ApiRequest(adapter.activity)
                apiRequest.setRequestJson2(Gson().toJson(request))
                apiRequest.callEndpoint(ApiEndpoint.GALLERY_MEDIA, null, GalleryAssetOpenCallback(adapter as ChatMessageAdapter))
            }

            // A request embedded in a chat message opens that request.
            3 -> {
                val adapter = first as MessagesAdapter
                val embed = second as ConversationEmbed
                val id = embed.id ?: return
                val intent = if (embed.type == ConversationEmbedType.SHARE_REQUEST) {
                    Intent(adapter.activity, ShareRequestDetailActivity::class.java).putExtra("SHARE_ID", id.toLong())
                } else {
                    Intent(adapter.activity, ContentRequestDetailActivity::class.java).putExtra("REQUEST_ID", id.toLong())
                }
                adapter.activity.startActivity(intent)
            }

            // A company in the drawer's company list becomes the selected one.
            8 -> {
                val adapter = first as CompanyListAdapter2
                val activity = adapter.activity
                UnifiedChannelUtil.getInstance(activity).saveSelectedCompany(second as Company)
                activity.drawer.closeDrawer(GravityCompat.START)
                activity.refreshContent()
            }

            // The company selector of the profile screen opens the channel picker.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val launcher = second as ActivityResultLauncher<Intent>
                val intent = Intent(view.context, SelectChannelActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                launcher.launch(intent)
            }

            // A cell of the media picker grid is picked or unpicked, up to the selection limit.
            12 -> {
                val adapter = first as MediaAdapter
                val item = second as BaseMediaItem
                val id = item.dateTaken.toString()
                if (item.selected) {
                    item.selected = false
                    SelectionStore.currentlySelectedMap.remove(id)
                } else if (SelectionStore.currentlySelectedMap.size < SelectionStore.limit) {
                    item.selected = true
                    SelectionStore.currentlySelectedMap[id] = item
                }
                adapter.notifyDataSetChanged()
                adapter.parentActivity.updateSelectionTitle()
            }

            // The attachment of a media request card opens in the browser or viewer.
            15 -> {
                val card = first as MediaRequestCardView
                AppHelper.openUrl(card.context, (second as MediaRequest).attachmentUrl)
            }

            // The search bar's menu icon opens the search input.
            16 -> {
                val searchBar = first as SearchBar
                val binding = searchBar.binding
                val input = binding.tertiary as EditText
                (binding.secondary as TextView).visibility = View.GONE
                input.visibility = View.VISIBLE
                input.requestFocus()
                val keyboard = (second as Context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }

            // A gallery chip on the asset details opens that gallery.
            17 -> {
                val gallery = first as Gallery
                val activity = second as AssetDetailActivity
                activity.startActivity(Intent(activity, GalleryActivity::class.java).putExtra("galleryId", gallery.id))
            }

            // A tag chip on the asset details opens the tag editor, as its edit button does.
            18 -> {
                val chip = first as Chip
                val activity = second as AssetDetailActivity
                chip.isChecked = false
                activity.binding.extra1Text.performClick()
            }

            // The edit button of the asset's tags opens the tag picker with the current tags.
            19 -> {
                val activity = first as AssetDetailActivity
                val intent = Intent(activity, SelectTagsActivity::class.java)
                intent.putExtra("companyId", activity.asset.detail?.company?.id)
                val tags = second as List<*>?
                if (tags != null) {
                    intent.putExtra("INITIALLY_SELECTED_TAGS", ArrayList(tags))
                }
                activity.tagPickerLauncher.launch(intent)
            }

            // The eye icon of the password screen shows or hides the typed passwords.
            22 -> {
                val toggle = second as View
                toggle.isSelected = !toggle.isSelected
                val root = (first as android.app.Activity).findViewById<ViewGroup>(android.R.id.content)
                setPasswordsVisible(root, toggle.isSelected)
            }

            // The brand mark of a company opens its brand guidelines.
            29 -> {
                val company = first as Company
                val url = company.brandSchemaKey?.guidelinesUrl
                AppHelper.openUrl(view.context, url)
            }

            // An album of the media picker opens its media grid.
            ALBUM -> {
                val adapter = first as AlbumAdapter
                val entry = second as FileEntry
                val intent = Intent(adapter.activity, MediaActivity::class.java).putExtra("albumId", entry.sizeBytes)
                adapter.activity.pickerLauncher.launch(intent)
            }
        }
    }

    private fun setPasswordsVisible(group: ViewGroup, visible: Boolean) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is EditText) {
                val selection = child.selectionEnd
                child.transformationMethod = if (visible) null else PasswordTransformationMethod.getInstance()
                if (selection >= 0) {
                    child.setSelection(selection)
                }
            } else if (child is ViewGroup) {
                setPasswordsVisible(child, visible)
            }
        }
    }

    companion object {
        private const val ALBUM = -1
    }
}
