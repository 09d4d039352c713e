/*
 * Receives one page of a gallery media collection for an endless-scroll listener and inserts its
 * items into the recycler view's current adapter. In finished it stops the pull-to-refresh spinner
 * and clears the loading flag on the adapter given to the constructor.
 */
package app.ui.handlers;

import app.callback.ElementCallback;
import app.expert.GalleryMediaAdapter;
import app.core.MessageRunnable;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;

public final class GalleryCollectionCallback extends ElementCallback {
   public final GalleryMediaAdapter adapter;
   public final GalleryEndlessScrollListener host;

   public GalleryCollectionCallback(GalleryEndlessScrollListener host, GalleryMediaAdapter adapter) {
      this.host = host;
      this.adapter = adapter;
   }

   @Override
   public final void finished() {
      super.finished();
      this.host.activity.binding.mediaRefresh.setRefreshing(false);
      // finished works on the adapter passed to the constructor, which may be null, while pass
      // uses whatever adapter the recycler view holds at that moment.
      GalleryMediaAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.setLoading(false);
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void pass(ElementParserBean bean) {
      GalleryMediaCollectionResponse.Data data = ((GalleryMediaCollectionResponse) bean).getData();
      // A null collection leaves the list untouched; the spinner and loading flag are reset only
      // through finished.
      if (data.getMediaCollection() != null) {
         GalleryEndlessScrollListener host = this.host;
         GalleryMediaAdapter adapter = (GalleryMediaAdapter) host.activity.binding.recyclerView.getAdapter();
         // The page goes below the items already listed.
         adapter.addMediaAt(0, data.getMediaCollection().getItems());
         // Posting delays the follow-up work on this adapter until the current UI pass has
         // finished.
         host.activity.binding.recyclerView.post(new MessageRunnable(29, adapter));
      }

   }
}
