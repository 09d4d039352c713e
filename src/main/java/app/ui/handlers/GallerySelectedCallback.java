package app.ui.handlers;

import android.content.Intent;

import analytics.AppController;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.MoveMediaToGalleriesResponse;
import com.lornera.greenfly.service.endpoints.MoveMediaToGalleriesService;
import com.lornera.greenfly.view.activity.AssetViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback for moving an asset to galleries; reports the selection and
 * closes the viewer with the result
 * 
 */
public final class GallerySelectedCallback extends MoveMediaToGalleriesService {

    public final ArrayList galleries;
    public final ArrayList recentGalleries;

    public final AssetViewerActivity activity;

    public final String assetId;

    public GallerySelectedCallback(AssetViewerActivity activity, ArrayList galleries, ArrayList recentGalleries, String assetId) {
        this.activity = activity;
        this.galleries = galleries;
        this.recentGalleries = recentGalleries;
        this.assetId = assetId;
    }

    /**
     * The response is not inspected. Tracking the event and closing the viewer happen on every
     * pass.
     */
    @Override
    public void pass(ElementParserBean bean) {
        MoveMediaToGalleriesResponse results = (MoveMediaToGalleriesResponse) bean;

        HashMap<String, String> eventPared = new HashMap();
        eventPared.put("galleriesCount", String.valueOf(galleries.size()));
        // This puts the recent list's size into the event.
        eventPared.put("galleriesCountRecent", String.valueOf(recentGalleries.size()));
        AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", eventPared);

        Intent resultData = new Intent();
        resultData.putExtra("ASSET_ID", assetId);
        // This extra holds the number of galleries, not their ids.
        resultData.putExtra("galleryIds", galleries.size());
        // 4116 is the result code that callers of this viewer get back.
        activity.setResult(4116, resultData);
        activity.finish();

    }

}
