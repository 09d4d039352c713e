/*
 * When a gallery media lookup succeeds, opens GalleryAssetViewerActivity for that media's asset
 * from the chat activity held by the adapter, with IS_CHAT set to true.
 */
package app.ui.handlers;

import android.content.Intent;

import app.callback.ElementCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.view.activity.ChatActivity;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.R;

public final class GalleryAssetOpenCallback extends ElementCallback {
   public final ChatMessageAdapter adapter;

   public GalleryAssetOpenCallback(ChatMessageAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void pass(ElementParserBean bean) {
      GalleryMedia media = ((GalleryMediaResponse) bean).getData().getMedia();
      Intent intent = new Intent(this.adapter.chatActivity, GalleryAssetViewerActivity.class);
      ChatActivity chatActivity = this.adapter.chatActivity;
      intent.putExtra("asset", media.getAsset(chatActivity));
      intent.putExtra("IS_CHAT", true);
      chatActivity.startActivity(intent);
      // overridePendingTransition is called right after startActivity so that the slide-up and
      // stay animations apply to this transition.
      chatActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
   }
}
