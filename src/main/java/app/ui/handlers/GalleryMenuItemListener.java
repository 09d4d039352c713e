/*
 * Popup menu listener for GalleryActivity, with the type field choosing between two menus. Type 0
 * serves the trash menu built by GalleryMenuClickListener: it either removes the selected media
 * directly or asks for confirmation before a DialogActionListener acts on the selected IDs. Any
 * other type handles adding media to galleries or opening a capture screen. Every path returns
 * true, so each click counts as handled.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.enums.AddContentLocation;
import com.lornera.greenfly.model.enums.AddContentType;
import com.lornera.greenfly.model.graphql.enums.MediaRequested;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.MediaPickerActivity;
import com.lornera.greenfly.view.activity.RecordResponseActivity;
import com.lornera.greenfly.view.activity.SelectGalleryActivity;

import analytics.AppController;
import app.expert.GalleryMediaAdapter;
import app.session.ExpertDialogClickListener;
import core.common.tools.logging.Logger;

public final class GalleryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    // Selects which popup menu this listener handles.
    public final int type;
    public final GalleryActivity activity;

    public GalleryMenuItemListener(GalleryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        GalleryActivity galleryActivity = this.activity;
        switch (this.type) {
            case 0: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                int itemId = menuItem.getItemId();
                // action_delete hands all selected keys to removeMediaFromGallery without a dialog
                // here; a null adapter makes it a no-op.
                if (itemId == R.id.action_delete) {
                    GalleryMediaAdapter galleryMediaAdapter = (GalleryMediaAdapter) galleryActivity.binding.mediaRecycler.getAdapter();
                    if (galleryMediaAdapter != null) {
                        galleryActivity.removeMediaFromGallery(GalleryMediaAdapter.selectedMedia.keySet().toArray(new String[0]));
                    }
                    return true;
                }
                if (itemId == R.id.action_remove) {
                    GalleryMediaAdapter galleryMediaAdapter2 = (GalleryMediaAdapter) galleryActivity.binding.mediaRecycler.getAdapter();
                    if (galleryMediaAdapter2 == null) {
                        Logger.log(galleryActivity.TAG, "Warning adapter is null, cannot delete from library");
                        return true;
                    }
                    // toArray copies the keys, so the dialog acts on the selection as it was when
                    // the item was chosen, even if the map changes later.
                    String[] selectedIds = GalleryMediaAdapter.selectedMedia.keySet().toArray(new String[0]);
                    AppController.getInstance().trackEvent("Expert: Delete Media");
                    // The count picks the wording: one ID uses the title1 and message1 strings,
                    // with the title formatted with 1, while 3 IDs use the plural title formatted
                    // with 3 and the plural message.
                    String title = selectedIds.length == 1 ? galleryActivity.getString(R.string.action_remove_from_xenomorph_title1, 1) : galleryActivity.getString(R.string.action_remove_from_xenomorph_title, Integer.valueOf(selectedIds.length));
                    String message = selectedIds.length == 1 ? galleryActivity.getString(R.string.action_remove_from_galleries_message1) : galleryActivity.getString(R.string.action_remove_from_galleries_message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(galleryActivity, R.style.AppAlertDialog);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    // Removal happens only on the positive button, through DialogActionListener
                    // type 5 with the captured IDs; the negative button uses
                    // ExpertDialogClickListener type 9.
                    builder.setPositiveButton(R.string.action_delete, new DialogActionListener(5, galleryActivity, selectedIds));
                    builder.setNegativeButton(R.string.btn_nevermind, new ExpertDialogClickListener(9));
                    builder.create().show();
                    return true;
                }
                break;
            }
            default: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_add_to_galleries) {
                    AppController.getInstance().trackAddContent(AddContentType.GALLERIES, AddContentLocation.GALLERY);
                    Intent intent = new Intent(galleryActivity, SelectGalleryActivity.class);
                    String str = galleryActivity.selectedUserId;
                    // galleryId is added only when a gallery is selected; the picker is told to
                    // exclude empty galleries and not to allow a new one, and its answer returns
                    // under request code 4004.
                    if (str != null) {
                        intent.putExtra("galleryId", str);
                    }
                    intent.putExtra("companyId", galleryActivity.selectedTagId);
                    intent.putExtra("COMPANY_PERMISSIONS", galleryActivity.companyPermissions);
                    intent.putExtra("EXCLUDE_EMPTY_GALLERIES", true);
                    intent.putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.ALLOW_CREATING_NEW_GALLERY", false);
                    galleryActivity.startActivityForResult(intent, 4004);
                    return true;
                }
                if (itemId == R.id.action_capture || itemId == R.id.action_capture_old_method) {
                    int itemId2 = menuItem.getItemId();
                    if (itemId2 == R.id.action_capture) {
                        AppController.getInstance().trackAddContent(AddContentType.CAMERA, AddContentLocation.GALLERY);
                        // The new capture path needs a loaded company; without one the click is
                        // consumed and nothing opens, otherwise openCameraForGallery runs before
                        // RecordResponseActivity starts for result 4007.
                        if (galleryActivity.company != null) {
                            galleryActivity.openCameraForGallery();
                            Intent intent2 = new Intent(galleryActivity, RecordResponseActivity.class);
                            intent2.putExtra("MEDIA_REQUESTED", MediaRequested.ANY);
                            galleryActivity.startActivityForResult(intent2, 4007);
                        }
                        return true;
                    }
                    if (itemId2 == R.id.action_capture_old_method) {
                        // The old method opens MediaPickerActivity in camera roll mode for any
                        // media type with startActivity, so no request code brings a result back
                        // here.
                        AppController.getInstance().trackAddContent(AddContentType.ANY, AddContentLocation.GALLERY);
                        MediaType mediaType = MediaType.ANY;
                        galleryActivity.openCameraForGallery();
                        Intent intent3 = new Intent(galleryActivity, MediaPickerActivity.class);
                        intent3.putExtra("MEDIA_TYPE", mediaType);
                        intent3.putExtra("IS_CAMERA_ROLL", true);
                        galleryActivity.startActivity(intent3);
                        return true;
                    }
                    return true;
                }
                break;
            }
        }
        // Unmatched item IDs in either menu fall through to here and are still reported as
        // handled.
        return true;
    }
}
