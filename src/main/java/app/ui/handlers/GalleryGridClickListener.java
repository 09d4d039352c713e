/*
 * One click listener class serves two controls of the gallery select screen, chosen by mode. Mode
 * 0 switches between the two- and four-per-row grids, tracks the change, saves it in GlobalData
 * and shared preferences, and rebuilds the grid while keeping the same first item in view. Any
 * other mode turns the selected media into assets, publishes them to the shared view model and
 * finishes the activity with RESULT_OK.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.expert.GalleryMediaAdapter;
import app.session.GlobalData;
import core.common.tools.logging.Logger;
import analytics.AppController;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class GalleryGridClickListener implements View.OnClickListener {
   public final int mode;
   public final GalleryMediaSelectActivity activity;

   public GalleryGridClickListener(GalleryMediaSelectActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
      case 0:
         // The old value is read first so the event names the new layout: false before the click
         // means the grid is now four per row.
         boolean wasGridMode = this.activity.gridMode;
         this.activity.gridMode = !wasGridMode;
         if (!wasGridMode) {
            AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Four Per Row Grid");
         } else {
            AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Two Per Row Grid");
         }

         GlobalData globalData = GlobalData.getInstance(this.activity);
         boolean gridMode = this.activity.gridMode;
         globalData.gallery4xGridMode = gridMode;
         Logger.putBoolean(globalData.context, "SP_GALLERY_4XGRIDMODE", gridMode);
         // The first visible position is captured before configureGrid changes the layout, then
         // restored by the scroll below, so the user stays at the same item.
         int firstVisiblePosition = this.activity.gridLayoutManager.findFirstVisibleItemPosition();
         this.activity.configureGrid();
         this.activity.updateBackground();
         this.activity.binding.recyclerView.scrollToPosition(firstVisiblePosition);
         break;
      default:
         HashMap selectedMedia = GalleryMediaAdapter.selectedMedia;
         // With nothing selected the click does nothing and the activity stays open.
         if (selectedMedia.size() != 0) {
            ArrayList list = new ArrayList<>();
            for (GalleryMedia media : (Collection<GalleryMedia>) selectedMedia.values()) {
               Asset asset = media.getAsset(this.activity);
               if (asset.getDetail() != null) {
                  // Each asset's detail is tagged with the gallery user id chosen on this screen;
                  // an asset without detail is added untagged.
                  asset.getDetail().setGalleryId(this.activity.selectedUserId);
               }

               list.add(asset);
            }

            new HashMap<>().put("count", "" + list.size());
            this.activity.sharedViewModel2.getAssetList().setValue(list);
            Intent intent = new Intent();
            if (this.activity.getIntent().hasExtra("SELECTABLE_ITEMS_RECENTS")) {
               // Recents passed in through the launch intent are copied into the result intent, so
               // the caller gets them back.
               intent.putExtra("SELECTABLE_ITEMS_RECENTS", (ArrayList) this.activity.getIntent().getSerializableExtra("SELECTABLE_ITEMS_RECENTS"));
            }

            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
         }
      }

   }
}
