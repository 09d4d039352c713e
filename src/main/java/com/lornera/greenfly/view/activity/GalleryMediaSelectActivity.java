/*
 * Lets the user pick items from a company's or gallery's media in a grid, showing the picked count
 * in the toolbar and enabling a Done action once any are picked. onCreate reads companyId into
 * selectedTagId, galleryId into selectedUserId and SELECTED_MAX, closes when both ids are missing,
 * then sets up toolbar, grid, background, scroll listener and the first load. loadMedia turns the
 * base class filter fields into one GALLERY_MEDIA_COLLECTION request answered through
 * GalleryMediaCollectionCallback. selectedCount is the shared state read by updateTitle,
 * clearSelection and the home button.
 */
package com.lornera.greenfly.view.activity;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.expert.GalleryMediaAdapter;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;
import app.session.GlobalData;
import app.ui.handlers.DeferredTask;
import app.ui.handlers.GalleryEndlessScrollListener;
import app.ui.handlers.GalleryGridClickListener;
import app.ui.handlers.GalleryMediaCollectionCallback;
import app.ui.handlers.GalleryNameCallback;
import app.ui.handlers.HeaderSpanSizeLookup;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest;
import com.lornera.greenfly.domain.graphql.MediaFilter;
import com.lornera.greenfly.model.BrandingSchema;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.viewmodel.SharedViewModel;
import com.lornera.greenfly.view.custom.HeaderDrawable;

public class GalleryMediaSelectActivity extends GalleryBaseActivity {
    public static final int STATE_NONE = 0x0000;
    public SharedViewModel sharedViewModel2;
    /**
     * Above 0 the title shows this count and the home button clears the selection instead of
     * leaving.
     */
    public int selectedCount = 0;
    /**
     * Comes from SELECTED_MAX, default 0; a value of 1 switches the title to the singular string.
     */
    public int maxSelection = 0;
    public GridLayoutManager gridLayoutManager = null;
    public final String logTag = "GalleryMediaSelectActivity";
    public String galleryName;
    public Gallery.Type galleryType;
    /**
     * The toolbar's original navigation icon, saved so updateTitle can restore it after the close
     * icon shown during selection.
     */
    public Drawable navigationIcon;
    public Toolbar toolbar;
    /**
     * true means the 4-column grid with the white background, false the 2-column grid.
     */
    public boolean gridMode = false;

    @Override
    public void onClick(View view) {

    }

    @Override
    public final void setLoading(boolean loading) {
    }

    public final void clearSelection() {
        // Does nothing while no adapter is attached; otherwise the adapter's selection, the count
        // and the title are reset together so they stay in step.
        if (binding.recyclerView.getAdapter() != null){
            ((GalleryMediaAdapter) binding.recyclerView.getAdapter()).clearSelection();
            selectedCount = 0;
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            updateTitle();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(this.logTag, "Starting GalleryMediaSelectActivity");

        this.selectedTagId = this.getIntent().getStringExtra("companyId");
        this.selectedUserId = this.getIntent().getStringExtra("galleryId");
        this.maxSelection = this.getIntent().getIntExtra("SELECTED_MAX", 0);

        if (this.selectedTagId == null && this.selectedUserId == null) {
            Logger.log(this.logTag, "Error no company or gallery id passed in");
            this.finish();
            return;
        }

        // loadMedia and hasMediaItems treat ALL_ASSETS and MY_UPLOADS specially; any other result
        // is handled as an ordinary gallery.
        this.galleryType = Gallery.Type.Companion.find(this.selectedUserId);

        setToolbarTitle(getString(this.maxSelection == 1 ? R.string.options_select_item : R.string.options_select_items));

        this.toolbar = (Toolbar) findViewById(R.id.action_bar);
        if (toolbar != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.purple_primary_dark));

            toolbar.setBackgroundColor(getResources().getColor(R.color.purple_primary));
            toolbar.setTitleTextColor(0xFFFFFFFF);
            navigationIcon = toolbar.getNavigationIcon();
        }

        // updateTitle reads toolbar and navigationIcon, so it runs only after they are set above.
        this.updateTitle();

        // Shared view model from the application
        sharedViewModel2 = ((MyApplication) getApplication()).sharedViewModel;

        binding.recyclerView.setHasFixedSize(false);

        this.configureGrid();
        this.updateBackground();

        binding.addContentFab.setOnClickListener(new GalleryGridClickListener(this, 0));

        // The scroll listener receives the same GridLayoutManager that configureGrid created.
        binding.recyclerView.setOnScrollListener(new GalleryEndlessScrollListener(this, gridLayoutManager));

        this.clearSelection();

        binding.mediaRefresh.setEnabled(false);
        binding.headerLayout.setVisibility(View.GONE);
        binding.searchBar.setVisibility(View.GONE);
        // The picker has no date tabs, so their empty row is not shown above the grid.
        binding.dateTypeControl.setVisibility(View.GONE);

        galleryName = getIntent().getStringExtra("galleryName");

        // The gallery name is fetched only when there is a gallery id that is not a special type
        // and the caller passed no name; GalleryNameCallback receives it.
        if (this.selectedUserId != null && this.galleryType == null && galleryName == null) {
            GqlRequest gqlRequest = new GqlRequest(this, ApiEndpoint.GALLERY);
            gqlRequest.addVariable("id", this.selectedUserId);
            ApiRequest apiRequest = new ApiRequest(this);
            apiRequest.setRequestJson2(new Gson().toJson(gqlRequest));
            apiRequest.callEndpoint(ApiEndpoint.GALLERY, binding.loadingView, new GalleryNameCallback(this));
        }

        loadMedia();

        // The application-wide view model's asset list is emptied each time the picker is created.
        sharedViewModel2.clearAssetList();
    }

    public final void configureGrid() {
        // Set the grid mode and change grid accordingly
        gridMode = GlobalData.getInstance(this).getGallery4xGridMode();

        int layout = gridMode ? R.layout.gallery_select_grid_4x : R.layout.gallery_select_grid;
        binding.allAssetsShimmer.setLayout(layout);

        int numberColumns = gridMode ? 4 : 2;
        // The manager is created once and later only has its span count changed, so the scroll
        // listener that holds it keeps paging after the grid is toggled.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(this, numberColumns);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager.setSpanCount(numberColumns);
        }
        // The span lookup is replaced on every call so it uses the current column count, 4 or 2.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, numberColumns, 0));
    }



    public final void updateBackground() {
        // Update the parent background
        if (gridMode) {
            binding.rootLayout.setBackground(getDrawable((R.drawable.vault_bg_white)));
        } else {
            binding.rootLayout.setBackground(getDrawable((R.drawable.vault_bg)));
        }
        // A branding colour of 0 leaves the background untinted; otherwise SRC_ATOP paints the
        // colour over the drawable's opaque pixels.
        int color = getColor(BrandingSchema.getColorId("branding_color"));
        if (color != 0) {
            binding.rootLayout.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

    public final void setDoneEnabled(boolean state){
        // The Done button is the menu item's view, so it exists only after the options menu is
        // inflated; when it is absent or not a TextView nothing changes.
        View btn = findViewById(R.id.menu_filter_done);
        if (btn instanceof TextView) {
            if (state){
                ((TextView) btn).setTextColor(Color.WHITE);
                btn.setOnClickListener(new GalleryGridClickListener(this, 1));
            } else {
                ((TextView) btn).setTextColor(0x80FFFFFF);
                btn.setOnClickListener(null);
            }
        }
    }

    @Override
    public final void reloadMedia() {
        // Locks on this activity, the same monitor the synchronized loadMedia uses.
        synchronized (this) {
            loadMedia();
        }
    }

    @Override
    public final boolean hasMediaItems() {
        // Not available for my uploads
        if (this.galleryType == Gallery.Type.MY_UPLOADS) {
            // My uploads always report no media items; other galleries count as having items when
            // a search term or user filter is set, even before any result arrives.
            return false;
        } else {
            return this.searchTerm != null
                || this.selectedItems != null
                || (binding.recyclerView.getAdapter() != null && binding.recyclerView.getAdapter().getItemCount() > 0);
        }
    }

    public final synchronized void loadMedia() {

        Logger.log(this.logTag, "in getGallery");

        MediaCollectionRequest mediaCollectionRequest = new MediaCollectionRequest(this,
            ApiEndpoint.GALLERY_MEDIA_COLLECTION);
        MediaFilter mediaFilter = new MediaFilter();
        mediaFilter.setCompanyId(this.selectedTagId);
        mediaFilter.setGalleryId(null);

        // Filter scope: ALL_ASSETS keeps only the company id; MY_UPLOADS adds
        // created-by-current-user; any other type, including null, filters by selectedUserId as
        // the gallery id.
        if (this.galleryType != Gallery.Type.ALL_ASSETS) {
            if (this.galleryType == Gallery.Type.MY_UPLOADS) {
                mediaFilter.setCreatedByCurrentUser(true);
            } else {
                mediaFilter.setGalleryId(this.selectedUserId);
            }
        }

        // Both date bounds are applied only when a date range is chosen.
        if (this.dateRange != null) {
            this.applyBeforeDateFilter(mediaFilter);
            this.applyAfterDateFilter(mediaFilter);
        }

        // Favorites-only sends true; otherwise null, which Gson by default leaves out of the JSON,
        // so unfavorited media is not excluded.
        Boolean excludeUnfavorited = this.favoritesOnly ? true : null;
        mediaFilter.setKeywords(this.searchTerm);

        mediaFilter.setExcludeUnfavorited(excludeUnfavorited);
        mediaFilter.setUserIds(this.selectedItems);
        // MediaType.ANY is sent as null, meaning no type filter.
        mediaFilter.setType(this.mediaType == MediaType.ANY ? null : this.mediaType);
        mediaFilter.setTags(this.selectedTags);
        // Always requests the first page of 75 items.
        mediaFilter.setPage(1);
        mediaFilter.setPageSize(75);
        mediaFilter.setOrderBy(this.getOrderBy());
        mediaCollectionRequest.setFilter(mediaFilter);
        mediaCollectionRequest.setIncludeMediaPlatformSupport(true);
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.setRequestJson2((new Gson()).toJson(mediaCollectionRequest));
        apiRequest.callEndpoint(ApiEndpoint.GALLERY_MEDIA_COLLECTION, binding.loadingView, new GalleryMediaCollectionCallback(this));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.activity_gallery, menu);

        // Relies on item order in activity_gallery: the first item is hidden and the second shown.
        MenuItem filterItem = menu.getItem(0);
        filterItem.setVisible(false);

        MenuItem exportItem = menu.getItem(1);
        exportItem.setVisible(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        if (toolbar != null){
            // Posting defers the task until the toolbar's queue runs it, after this menu has been
            // inflated.
            toolbar.post(new DeferredTask(0, this));
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.clearSelection();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home leaves only when nothing is selected; with a selection the first press
                // clears it instead.
                if (this.selectedCount == 0) {
                    this.onBackPressed();
                    this.overridePendingTransition(R.anim.no_transform_anim, R.anim.slide_out_anim);
                } else {
                    this.clearSelection();
                }
                break;
        }

        // true is returned for every item, marking each as handled here.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.log(this.logTag, "# in GalleryMediaSelectActivity.onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log(this.logTag, "# in GalleryMediaSelectActivity.onResume");
    }

    public final void updateTitle() {
        // Example: with selectedCount 3 the title is options_selected_items formatted with 3, the
        // navigation icon becomes a white close icon and Done is enabled.
        if (selectedCount > 0) {
            toolbar.setTitle(getString(R.string.options_selected_items, selectedCount));
            toolbar.setNavigationIcon(new HeaderDrawable(this, R.string.action_accessibility_close, Color.WHITE));
            setDoneEnabled(true);
        } else {
            int titleId = maxSelection == 1 ? R.string.options_select_item : R.string.options_select_items;
            toolbar.setTitle(getString(titleId));
            toolbar.setNavigationIcon(navigationIcon);
            // The restored icon may be null if the toolbar had none; only a present icon is tinted
            // white.
            if (toolbar.getNavigationIcon() != null){
                toolbar.getNavigationIcon().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            }
            setDoneEnabled(false);
        }
    }

}
