/*
 * Opens GalleryAssetViewerActivity on the single media item carried by a gallery media API
 * response. pass casts the parsed bean to GalleryMediaResponse and returns quietly when the
 * response holds no media. Otherwise it shares a one-element asset list and start position 0
 * through the application's SharedViewModel rather than through the intent, and only company
 * permissions travel as an extra. The launch goes through the fragment's channelSelectorLauncher,
 * followed by a slide-up transition.
 */
package app.inbox;

import android.content.Intent;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.viewmodel.SharedViewModel;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.view.activity.MyApplication;

import java.util.ArrayList;

import app.callback.ElementCallback;
import com.lornera.greenfly.R;

public final class GalleryAssetOpener extends ElementCallback {

    public final MyActivityFragment fragment;

    public GalleryAssetOpener(MyActivityFragment activityfragment) {
        fragment = activityfragment;
    }

    // Open gallery asset viewer with media from API response
    @Override
    public final void pass(ElementParserBean elementparserbean) {
        // Any bean that is not a GalleryMediaResponse fails this cast with a ClassCastException.
        GalleryMedia media = ((GalleryMediaResponse) elementparserbean).getData().getMedia();

        if (media != null) {
            MyActivityFragment fragment = this.fragment;
            Intent intent = new Intent(fragment.getActivity(), GalleryAssetViewerActivity.class);

            // Create asset list with single media
            ArrayList mediaList = new ArrayList();
            mediaList.add(media.getAsset(fragment.getActivity()));

            MyApplication app = (MyApplication) fragment.requireActivity().getApplication();
            SharedViewModel viewModel = app.sharedViewModel;
            // The list and start position are stored before the launch, so they are already in
            // place when the viewer starts.
            viewModel.getAssetList().setValue(mediaList);
            viewModel.setStartPosition(0);

            // Add company permissions
            if (media.getCompany() != null && media.getCompany().getPermissions() != null) {
                // Copying into a new ArrayList lets the permissions go in as a Serializable extra;
                // the extra is left out when the company or its permissions are null.
                intent.putExtra("COMPANY_PERMISSIONS",
                    new ArrayList(media.getCompany().getPermissions()));
            }

            // An existing viewer instance is brought
            // forward and the activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.channelSelectorLauncher.launch(intent);
            // The transition is applied to the hosting activity right after the launch call.
            fragment.getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        }
    }
}
