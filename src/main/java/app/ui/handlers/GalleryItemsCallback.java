package app.ui.handlers;

import app.callback.ElementCallback;
import app.expert.GalleryMediaAdapter;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.GalleryMediaCollection;
import com.lornera.greenfly.view.activity.GalleryActivity;

import java.util.List;

/**
 * Callback for when gallery item calls succeed or fail
 * 
 */
public final class GalleryItemsCallback extends ElementCallback {

    public final GalleryPageLoader host;

    public final GalleryMediaAdapter adapter;

    public GalleryItemsCallback(GalleryPageLoader host, GalleryMediaAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    /**
     * Stops the pull-to-refresh spinner and clears the adapter's loading state after every
     * request, whether it passed or failed.
     */
    @Override
    public void finished() {
        super.finished();
        GalleryActivity act = (GalleryActivity) host.host;

        act.binding.mediaRefresh.setRefreshing(false);
        // The adapter may be null, so only the refresh indicator is reset in that case.
        if (adapter != null) {
            adapter.setLoading(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pass(ElementParserBean bean) {
        GalleryMediaCollection mediaCollection = ((GalleryMediaCollectionResponse) bean).getData().getMediaCollection();

        if (mediaCollection != null && adapter != null) {
            List<GalleryMedia> items = mediaCollection.getItems();
            GalleryActivity act = (GalleryActivity) host.host;
            int itemsSize = items.size();
            // The running count grows by the size of this batch. For example, 75 items already
            // loaded plus 20 new ones gives 95.
            act.recentCount += itemsSize;
            // The page goes below the media already in the list.
            adapter.addMediaAt(0, items);
            adapter.notifyDataSetChanged();
        }
    }

}
