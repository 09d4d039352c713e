package app.ui.handlers;

import app.callback.ElementCallback;
import app.expert.AssetPagerAdapter;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;

import java.util.List;

public final class GalleryPageCallback extends ElementCallback {

    public final GalleryPagerListener owner;

    public GalleryPageCallback(GalleryPagerListener owner) {
        this.owner = owner;
    }

    /**
     * Nothing is done if the response has no media collection.
     */
    @Override
    public void pass(ElementParserBean bean) {
        GalleryMediaCollectionResponse.Data data = ((GalleryMediaCollectionResponse) bean).getData();

        if (data.getMediaCollection() != null) {

            List<GalleryMedia> items = data.getMediaCollection().getItems();

            GalleryAssetViewerActivity act = (GalleryAssetViewerActivity) owner.activity;

            // The start index moves forward by the batch size, so the next page request begins
            // after these items.
            act.startIndex += items.size();

            AssetPagerAdapter adapter = ((AssetPagerAdapter) ((GalleryAssetViewerActivity) owner.activity).viewPager.getAdapter());

            // The adapter is locked while its assets are changed and it is notified, so the two
            // steps stay together.
            synchronized (adapter) {
                ((List) adapter.getAssets()).addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
