/*
 * Click listener for the buttons on GalleryActivity's screen, with the type field choosing one of
 * eight actions. Most actions read the selection from GalleryMediaAdapter.selectedMedia and pass
 * it on before another screen opens. They pass it through a popup menu, the application's shared
 * view model or a tag lookup callback. The last action flips the grid between two and four per
 * row, stores the choice and rebuilds the recycler layouts.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.internal.view.SupportMenu;

import com.lornera.greenfly.R;
import com.lornera.greenfly.control.GSmoothProgressBar;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import com.lornera.greenfly.view.activity.BulkEditNotesActivity;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.SelectTagsActivity;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.AppController;
import app.expert.GalleryMediaAdapter;
import app.session.AppHelper;
import app.session.GlobalData;
import core.common.tools.logging.Logger;
import androidx.core.app.ActivityCompat;
import com.lornera.greenfly.view.activity.MyApplication;

public final class GalleryMenuClickListener implements View.OnClickListener {
    // Selects which gallery action this listener performs.
    public final int type;
    public final GalleryActivity activity;

    public GalleryMenuClickListener(GalleryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GalleryActivity galleryActivity = this.activity;

        switch (this.type) {
            case 0: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                View relativeLayout = galleryActivity.binding.bulkDeleteButton;
                // Nothing happens when no media is selected; the trash menu is built only for a
                // non-empty selection.
                if (((GalleryMediaAdapter) galleryActivity.binding.mediaRecycler.getAdapter()).selectedMedia.size() != 0) {
                    AppController.getInstance().trackEvent("Expert: Gallery - Trash");
                    PopupMenu popupMenu = new PopupMenu(galleryActivity, relativeLayout);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_gallery, popupMenu.getMenu());
                    // The item at index 1 gets the action_remove_from_xenomorph text, with a span
                    // across the whole title colored with the SupportMenu.CATEGORY_MASK value.
                    MenuItem item = popupMenu.getMenu().getItem(1);
                    SpannableString spannableString = new SpannableString(galleryActivity.getString(R.string.action_remove_from_xenomorph));
                    spannableString.setSpan(new ForegroundColorSpan(SupportMenu.CATEGORY_MASK), 0, spannableString.length(), 0);
                    item.setTitle(spannableString);
                    // Item 0 is hidden when selectedUserId is null, the value sent as galleryId
                    // elsewhere in these listeners, and item 1 is hidden when the company lacks
                    // MANAGE_MEDIA.
                    if (galleryActivity.selectedUserId == null) {
                        popupMenu.getMenu().getItem(0).setVisible(false);
                    }
                    if (!galleryActivity.companyPermissions.contains(CompanyPermission.MANAGE_MEDIA)) {
                        popupMenu.getMenu().getItem(1).setVisible(false);
                    }
                    // Choices in this menu go to GalleryMenuItemListener type 0, which handles
                    // action_delete and action_remove.
                    popupMenu.setOnMenuItemClickListener(new GalleryMenuItemListener(galleryActivity, 0));
                    popupMenu.show();
                    return;
                }
                return;
            }
            case 1: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                // Cases 1 and 2 differ only in the flag given to openGalleryPicker.
                galleryActivity.openGalleryPicker(true);
                return;
            }
            case 2: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                galleryActivity.openGalleryPicker(false);
                return;
            }
            case 3: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                GalleryMediaAdapter galleryMediaAdapter = (GalleryMediaAdapter) galleryActivity.binding.mediaRecycler.getAdapter();
                if (galleryMediaAdapter != null && GalleryMediaAdapter.selectedMedia.size() != 0) {
                    AppController.getInstance().trackEvent("Expert: Gallery - Bulk Notes");
                    // The selected values are copied into a new list and handed over through the
                    // shared view model's asset list rather than the intent. The value is set
                    // before BulkEditNotesActivity is launched, so it is already in place.
                    ArrayList mediaList = new ArrayList(GalleryMediaAdapter.selectedMedia.values());
                    ((MyApplication) galleryActivity.getApplication()).sharedViewModel.getAssetList().setValue(mediaList);
                    Intent intent = new Intent(galleryActivity, BulkEditNotesActivity.class);
                    galleryActivity.getBulkNotesLauncher().launch(intent);
                    return;
                }
                return;
            }
            case 4: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                GalleryMediaAdapter adapter = (GalleryMediaAdapter) galleryActivity.binding.mediaRecycler.getAdapter();
                if (adapter != null && GalleryMediaAdapter.selectedMedia.size() != 0) {
                    // Each selected GalleryMedia is turned into an Asset; the assets go to the
                    // shared view model, and their IDs, in the same order, go to the tag lookup.
                    ArrayList<String> assetIds = new ArrayList<>();
                    ArrayList assets = new ArrayList();
                    Iterator it = GalleryMediaAdapter.selectedMedia.values().iterator();
                    while (it.hasNext()) {
                        Asset asset = ((GalleryMedia) it.next()).getAsset(galleryActivity);
                        assets.add(asset);
                        assetIds.add(asset.getId());
                    }
                    Intent intent = new Intent(galleryActivity, SelectTagsActivity.class);
                    ((MyApplication) galleryActivity.getApplication()).sharedViewModel.getAssetList().setValue(assets);
                    intent.putExtra("companyId", galleryActivity.selectedTagId);
                    intent.putExtra("COMPANY_PERMISSIONS", galleryActivity.companyPermissions);
                    intent.putExtra("COMPANY_FEATURES", galleryActivity.companyFeatures);
                    intent.putExtra("FLOW_TYPE", SelectTagsActivity.FlowType.GALLERY_ADD_TAGS);
                    // The callback keeps the prepared intent, which carries the company ID,
                    // permissions, features and flow type as extras while the assets travel
                    // through the view model.
                    GalleryAddTagsCallback commonTagsCallback2 = new GalleryAddTagsCallback(galleryActivity, intent);
                    String companyId = galleryActivity.selectedTagId;
                    GSmoothProgressBar gSmoothProgressBar = galleryActivity.binding.toolbarLayout.progressBar;
                    // The tag lookup runs with the toolbar's progress bar; the intent is
                    // launched from the callback, not here.
                    commonTagsCallback2.get(galleryActivity, companyId, assetIds, gSmoothProgressBar);
                    // Select mode is left right after the lookup is started, without waiting for
                    // its result, and only if the bulk bar is showing.
                    if (galleryActivity.isBulkBarVisible()) {
                        galleryActivity.exitSelectMode();
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                // An empty result from checkStoragePermissions starts the download at once;
                // otherwise the returned permission names are requested with code 157, whose
                // outcome reaches the activity's permission result callback.
                ArrayList checkStoragePermissions = AppHelper.checkStoragePermissions(galleryActivity, true);
                if (checkStoragePermissions.size() == 0) {
                    galleryActivity.startBulkDownload();
                    return;
                } else {
                    ActivityCompat.requestPermissions(galleryActivity, (String[]) checkStoragePermissions.toArray(new String[checkStoragePermissions.size()]), 157);
                    return;
                }
            }
            case 6: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                galleryActivity.exitSelectMode();
                return;
            }
            default: {
                // The event name follows the new state: flipping from false to true logs the four
                // per row toggle, and true to false logs the two per row one.
                boolean wasWideLayout = galleryActivity.useWideLayout;
                galleryActivity.useWideLayout = !wasWideLayout;
                if (!wasWideLayout) {
                    AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Four Per Row Grid");
                } else {
                    AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Two Per Row Grid");
                }
                // The new mode is kept both in the GlobalData field and persisted through
                // Logger.putBoolean under SP_GALLERY_4XGRIDMODE.
                GlobalData globalData = GlobalData.getInstance(galleryActivity);
                boolean gridMode = galleryActivity.useWideLayout;
                globalData.gallery4xGridMode = gridMode;
                Logger.putBoolean(globalData.context, "SP_GALLERY_4XGRIDMODE", gridMode);
                // Both first visible positions are read before setupRecyclerLayouts rebuilds the
                // layouts and are reapplied afterwards, so a view at day item 12 and month item 3
                // is scrolled back to items 12 and 3 in the new grid.
                int findFirstVisibleItemPosition = galleryActivity.getDaysLayoutManager().findFirstVisibleItemPosition();
                int findFirstVisibleItemPosition2 = galleryActivity.getMonthsLayoutManager().findFirstVisibleItemPosition();
                galleryActivity.setupRecyclerLayouts();
                galleryActivity.applyToolbarBackground();
                galleryActivity.binding.mediaRecycler.scrollToPosition(findFirstVisibleItemPosition);
                galleryActivity.binding.monthsRecycler.scrollToPosition(findFirstVisibleItemPosition2);
                return;
            }
        }
    }
}
