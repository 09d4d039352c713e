/*
 * Acts on the parsed gallery media response. Media that is missing, has no status or is DELETED
 * brings up an unavailable alert with a single OK button. Any other media opens
 * GalleryAssetViewerActivity with its asset in the asset extra, sliding up over the gallery.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.Intent;

import app.callback.ElementCallback;
import app.session.ExpertDialogClickListener;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.enums.MediaStatus;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.R;

@SuppressWarnings("WeakerAccess")
public final class GalleryMediaCallback extends ElementCallback {
    public final GalleryActivity activity;
    public GalleryMediaCallback(GalleryActivity mediaRequestsFragment) {
        this.activity = mediaRequestsFragment;
    }

    @Override
    public void pass(ElementParserBean result) {
        // The result is cast to GalleryMediaResponse; any other bean type throws
        // ClassCastException here.
        GalleryMedia media = ((GalleryMediaResponse)result).getData().getMedia();
        // A null status counts as unavailable, so the viewer opens only for media with a known
        // status that is not DELETED.
        if (media == null || media.getStatus() == null || media.getStatus() == MediaStatus.DELETED) {
            AlertDialog.Builder alert = new AlertDialog
                    .Builder(activity, R.style.AppAlertDialog);
            // Not cancelable, so the dialog closes only through its OK button.
            alert.setCancelable(false);
            alert.setTitle(R.string.gallery_media_unavailable_title).setPositiveButton(R.string.dialog_ok,
                    new ExpertDialogClickListener(10));
            alert.create().show();
        } else {
            Intent intent = new Intent(activity, GalleryAssetViewerActivity.class);
            intent.putExtra("asset", media.getAsset(activity));
            activity.startActivity(intent);
            // Called right after startActivity so the slide-up transition applies to this launch.
            activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
        }
    }
}
