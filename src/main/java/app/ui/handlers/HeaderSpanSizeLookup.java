/*
 * Lets header rows in a gallery grid take spanSize columns while every other item takes one. For
 * example, with spanSize 3, a header at position 0 returns 3 and a media item at position 1
 * returns 1. Mode 0 reads the adapter of a GalleryMediaSelectActivity; any other mode reads the
 * media adapter of a MediaGalleryActivity.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import app.expert.GalleryMediaAdapter;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ReskinBaseActivity activity;
    public final int spanSize;
    public final int mode;
    public HeaderSpanSizeLookup(ReskinBaseActivity activity, int spanSize, int mode){
        super();
        this.mode = mode;
        this.activity = activity;
        this.spanSize = spanSize;
    }
    @Override
    public int getSpanSize(int position) {
        switch(this.mode) {
            case 0:
                GalleryMediaSelectActivity act = (GalleryMediaSelectActivity) this.activity;
                if (act.binding.recyclerView.getAdapter() != null) {
                    GalleryMediaAdapter adapter = ((GalleryMediaAdapter) act.binding.recyclerView.getAdapter());

                    GalleryMedia item;

                    // The grouped list or the flat list is read according to isGrouped. Neither is
                    // bounds-checked here, so position must lie within the list in use.
                    if (adapter.isGrouped)
                        item = adapter.groupedMedia.get(position);
                    else
                        item = adapter.mediaList.get(position);


                    if (item != null && item.isHeader())
                        return spanSize;
                }
                // With no adapter attached, or for a non-header item, the span is 1.
                return 1;

            default:
                MediaGalleryActivity act2 = (MediaGalleryActivity) this.activity;
                // Positions past the end of the item list get span 1 instead of being looked up.
                if (position < act2.getMediaAdapter().getItems().size()) {
                    GalleryMedia media = act2.getMediaAdapter().getItems().get(position);
                    if (media != null && media.isHeader()) {
                        return spanSize;
                    }
                }
                return 1;
        }
    }
}
