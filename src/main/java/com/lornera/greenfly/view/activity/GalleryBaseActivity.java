/*
 * Serves as the abstract base for gallery screens: it inflates the tab screen layout and holds the
 * filter state (search term, date range and sort type, selected user and tags, media type) that
 * subclasses read when they build a MediaFilter through getOrderBy and the apply*DateFilter
 * methods. Search input, filter changes and search clearing all end in the abstract reloadMedia,
 * so subclasses decide how loading happens. Paging is anchored on pagingDate, and the newer and
 * older item counts are reset whenever that date changes. The upload receiver is registered in
 * onResume and unregistered in onPause. onActivityResult feeds the people and tag picker results
 * into the filter sheet and analytics.
 */
package com.lornera.greenfly.view.activity;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.BrandingSchema;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import app.data.parse.ViewStyler;

import app.dispatch.UploadReceiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.lornera.greenfly.domain.graphql.MediaFilter;
import com.lornera.greenfly.model.Selectable;
import com.lornera.greenfly.model.graphql.enums.Category;
import com.lornera.greenfly.model.graphql.enums.DateSortType;
import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.viewmodel.SharedViewModel;
import com.lornera.greenfly.view.custom.SelectionCallback;

import app.ui.handlers.GalleryActionClickListener;
import app.ui.handlers.ReskinBaseActivity;

import app.ui.bindings.TabScreenBinding;

import app.filter.ui.DateRange;
import app.filter.ui.DateSortFilterView;
import app.filter.ui.TagsFilterView;
import app.filter.ui.UsersFilterView;
import app.filter.ui.FilterSheet;

import analytics.AppController;

import selector.AssetViewerFooterBinding;

import androidx.transition.TransitionManager;
import androidx.transition.Slide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import core.common.tools.logging.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class GalleryBaseActivity extends ReskinBaseActivity {
   /**
    * Formats every date written into a media filter: local time to the second plus a numeric zone
    * offset from the Z pattern, with an English locale so the output does not depend on the device
    * locale.
    */
   public static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

   public final String logTag = GalleryBaseActivity.class.getSimpleName();

   public TabScreenBinding binding;

   public SharedViewModel sharedViewModel;
   public Category category;

   public List<String> selectedItems;

   public final ArrayList mediaItems = new ArrayList<>();
   public final ArrayList selectedMediaItems = new ArrayList<>();

   public MediaType mediaType = MediaType.ANY;
   public DateRange dateRange;
   public DateSortType dateSortType = DateSortFilterView.DEFAULT_SORT_TYPE;

   public boolean hasDateFilter = false;

   public String searchTerm;

   public UploadReceiver uploadReceiver = null;

   public sheet.FilterSheet filterDialogManager = null;

   public String selectedUserId;
   public String selectedTagId;
   public List<String> selectedTags;

   /** The permissions the user has in the gallery's company; pendingItems is the same list. */
   public final ArrayList<CompanyPermission> companyPermissions = new ArrayList<>();
   public final ArrayList<CompanyPermission> pendingItems = companyPermissions;
   /** The features of the gallery's company, passed on to the tag picker. */
   public final ArrayList<com.lornera.greenfly.model.graphql.enums.CompanyFeature> companyFeatures = new ArrayList<>();
   /** Only favorited media are shown. */
   public boolean favoritesOnly = false;
   /** Media newer than the first page may be loaded on top. */
   public boolean loadNewerEnabled = false;
   /** Media added since the list was loaded. */
   public int recentCount = 0;
   public final String baseTag = logTag;

   /**
    * Paging anchor: page filters ask for media before this date, and decrementCount treats items
    * after it as newer; setPagingDate is the one place that sets it and zeroes both counts.
    */
   public Date pagingDate = null;
   public int newerItemCount = 0;
   public int olderItemCount = 0;
   public boolean isLoading = false;
   public boolean hasMore = true;

   /**
    * Takes the activity as a parameter and writes its searchTerm. A null or empty term clears the
    * search; any other term is stored and tracked under the "searchTerm" parameter. In both cases
    * reloadMedia runs, so clearing a search also reloads the list.
    */
   public static void applySearchTerm(GalleryBaseActivity activity, String searchTerm) {
      if (searchTerm != null && !"".equals(searchTerm)) {
         activity.searchTerm = searchTerm;
         HashMap<String, String> params = new HashMap<>();
         params.put("searchTerm", searchTerm);
         AppController.getInstance().trackEvent("Expert: Gallery Search - Tap to Search - Click Search", params);
      } else {
         activity.searchTerm = null;
      }
      activity.reloadMedia();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Logger.debug(logTag, "Starting GalleryBaseActivity");

      binding = TabScreenBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());


      // The search bar reports a chosen text through applySearchTerm; cancelling only hides the
      // search pill and leaves the current term in place.
      binding.searchBar.setCallback(new SelectionCallback() {
         @Override
         public void onSelected(String text) {
            applySearchTerm(GalleryBaseActivity.this, text);
         }

         @Override
         public void canceled() {
            setSearchBarVisible(false);
         }

         @Override
         public void onDismissed() {
         }
      });

      // opaque light grey to transparent white
      ViewStyler.applyBackground(binding.headerLayout, 0xFFF4F7F9, 0x00FFFFFF);


      binding.headerLayout.setOnClickListener(new GalleryActionClickListener(this, 1));


      // Kept in a field so that onResume can register this same instance and onPause can
      // unregister it.
      uploadReceiver = new UploadReceiver(8, this);

      // The view model comes from the application object rather than from this activity, so every
      // screen that reads this field gets the same instance.
      sharedViewModel = ((MyApplication)getApplication()).sharedViewModel;
   }

   /** Whether the filter offers people, favorites and the advanced filters; all by default. */
   public boolean isUserFilterAvailable() {
      return true;
   }

   public boolean isFavoritesFilterAvailable() {
      return true;
   }

   public boolean isAdvancedFilterAvailable() {
      return true;
   }

   /** The filters changed: the media load again. */
   public void onFiltersChanged() {
      reloadMedia();
   }

   /** Loads media newer than those shown. */
   public void loadNewerMedia(boolean pullToRefresh) {
   }

   public final void setGalleryTitle(String title) {
      setToolbarTitle(title);
   }

   /** Sets the toolbar up for the gallery; the title is set apart. */
   public final void initToolbar(String galleryId, boolean showBack) {
      setActionBarOptions(0, true);
   }

   /** Colours the toolbar with the brand's gallery colour. */
   public final void setToolbarColor() {
      // The guard skips colouring when the activity has no support action bar.
      if (getSupportActionBar() != null) {
         getSupportActionBar().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(BrandingSchema.getThemeColor(this, R.attr.gallery_status_bar_color)));
      }
   }

   public final void setSystemBarColors(int statusBarColor, int navigationBarColor) {
      getWindow().setStatusBarColor(statusBarColor);
      getWindow().setNavigationBarColor(navigationBarColor);
   }

   /**
    * Subclasses supply the loading behaviour; applySearchTerm and onFiltersChanged both end in
    * reloadMedia.
    */
   public abstract void setLoading(boolean isLoading);

   public abstract void reloadMedia();

   public abstract boolean hasMediaItems();

   public final void setSearchBarVisible(boolean visible) {
      // The refresh banner follows the pill, also when the pill already has that visibility.
      binding.refreshBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
      // These two early returns skip the slide when the pill already has the requested visibility,
      // so no empty animation runs.
      if (visible && binding.pill.getVisibility() == View.VISIBLE) {
         return;
      }
      if (!visible && binding.pill.getVisibility() == View.GONE) {
         return;
      }

      // slide the view in or out
      Slide slideTransition = new Slide();
      slideTransition.setSlideEdge(Gravity.BOTTOM);
      slideTransition.setSlideEdge(Gravity.BOTTOM);
      // Only the edge set last applies, so the pill slides in from and out to the top.
      slideTransition.setSlideEdge(Gravity.TOP);
      // The delayed transition must start on the parent before the visibility change below;
      // otherwise the pill would appear or vanish without animating.
      TransitionManager.beginDelayedTransition((android.view.ViewGroup) binding.pill.getParent(), slideTransition);

      if (visible) {
         binding.pill.setVisibility(View.VISIBLE);
      } else {
         binding.pill.setVisibility(View.GONE);
      }
   }

   @Override
   public void onResume() {
      super.onResume();

      if (uploadReceiver != null) {
         Logger.debug(logTag, "Registering upload receiver");
         IntentFilter filter = new IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD");
         // A broadcast matches when it has this action and any categories it carries are among the
         // filter's; the category added here is tied to the current account.
         filter.addCategory("USER_" + getCurrentAccountId());

         LocalBroadcastManager.getInstance(GalleryBaseActivity.this).registerReceiver(uploadReceiver, filter);
      }
   }

   @Override
   public void onPause() {
      super.onPause();

      if (uploadReceiver != null) {
         Logger.debug(logTag, "Going to unregister the upload receiver");
         // Any failure while unregistering is caught and only logged, so onPause always completes.
         try {
            LocalBroadcastManager.getInstance(GalleryBaseActivity.this).unregisterReceiver(uploadReceiver);
         } catch (Exception e) {
            Logger.debug(logTag, "Receiver wasn't registered");
         }
      }
   }

   public boolean isSearchEnabled() {
      return true;
   }


   public boolean isSelectionEnabled() {
      return true;
   }

   /**
    * The result depends on both the selected user and the sort type. For example, with no user and
    * ADDED_DATE the order is CREATED_DESC; with a user and ADDED_DATE it is GALLERY_ADDED_DESC;
    * any other sort type gives CAPTURED_DESC whether or not a user is set.
    */
   public final MediaCollectionOrderBy getOrderBy() {
      if (selectedUserId == null) {
         return (dateSortType == DateSortType.ADDED_DATE) ? MediaCollectionOrderBy.CREATED_DESC : MediaCollectionOrderBy.CAPTURED_DESC;
      } else {
         return (dateSortType == DateSortType.ADDED_DATE) ? MediaCollectionOrderBy.GALLERY_ADDED_DESC : MediaCollectionOrderBy.CAPTURED_DESC;
      }
   }

   /**
    * Puts the end of the date range on whichever "before" field matches the sort type and nulls
    * the other one. A null dateRange leaves the filter unchanged.
    */
   public final void applyBeforeDateFilter(MediaFilter mediaFilter) {
      // Filters based on the selected time filter
      if (dateRange != null) {
         if (dateSortType == DateSortType.ADDED_DATE) {
            mediaFilter.setCreatedBefore(ISO_DATE_FORMAT.format(dateRange.getEndDate()));
            mediaFilter.setCapturedBefore(null);
         } else {
            mediaFilter.setCapturedBefore(ISO_DATE_FORMAT.format(dateRange.getEndDate()));
            mediaFilter.setCreatedBefore(null);
         }
      }
   }

   /**
    * Mirrors applyBeforeDateFilter using the start of the range and the "after" fields. A null
    * filter or a null range leaves everything unchanged.
    */
   public final void applyAfterDateFilter(MediaFilter mediaFilter) {
      // Filters based on the selected time filter
      if (mediaFilter != null) {
         if (dateRange != null) {
            if (dateSortType == DateSortType.ADDED_DATE) {
               mediaFilter.setCreatedAfter(ISO_DATE_FORMAT.format(dateRange.getStartDate()));
               mediaFilter.setCapturedAfter(null);
            } else {
               mediaFilter.setCapturedAfter(ISO_DATE_FORMAT.format(dateRange.getStartDate()));
               mediaFilter.setCreatedAfter(null);
            }
         }
      }
   }

   /**
    * This writes the same "before" fields as applyBeforeDateFilter, so whichever of the two runs
    * last decides the upper bound.
    */
   public final void applyPageDateFilter(MediaFilter mediaFilter) {
      // Filters based on the paging date, which defaults to now when unset
      if (mediaFilter != null) {
         if (pagingDate == null) {
            // An unset paging date becomes the current time here, which also zeroes the newer and
            // older counts before the first page is requested.
            setPagingDate(null);
         }

         if (dateSortType == DateSortType.ADDED_DATE) {
            mediaFilter.setCreatedBefore(ISO_DATE_FORMAT.format(pagingDate));
            mediaFilter.setCapturedBefore(null);
         } else {
            mediaFilter.setCapturedBefore(ISO_DATE_FORMAT.format(pagingDate));
            mediaFilter.setCreatedBefore(null);
         }
      }
   }

   /**
    * Passing null anchors paging at the current time. Any non-null date is used as given.
    */
   public final void setPagingDate(Date itemCreationDate) {
      pagingDate = (itemCreationDate != null) ? itemCreationDate : new Date();

      // Since the date has changed, we reset the counts.
      newerItemCount = 0;
      olderItemCount = 0;
   }

   /**
    * An item strictly after pagingDate lowers the newer count; an item at or before it lowers the
    * older count. Both pagingDate and the argument must be non-null.
    */
   public final void decrementCount(Date itemCreationDate) {
      if (itemCreationDate.after(pagingDate)) {
         newerItemCount--;
      } else {
         olderItemCount--;
      }
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      Logger.debug(logTag, "GalleryBaseActivity.onActivityResult : " + requestCode + " : " + resultCode + " : ");

      // Stays 0 when the picker returns no item list, and that 0 is what gets tracked.
      int count = 0;
      // People picker result: SELECTABLE_ITEMS holds the chosen users and SELECTABLE_ITEMS_RECENTS
      // the recent ones. Both are read only for RESULT_OK with items present.
      if (requestCode == 4000) { // user selection
         if (resultCode == Activity.RESULT_OK && data.hasExtra("SELECTABLE_ITEMS")) {
            ArrayList users = (ArrayList)data.getSerializableExtra("SELECTABLE_ITEMS");
            ArrayList usersRecent = (ArrayList)data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS");

            if (users != null) {
               Logger.info(logTag, String.format(Locale.ENGLISH,
                       "GalleryBaseActivity - in setupUserFilter, users=%d", users.size()));

               count = users.size();

               if (filterDialogManager != null) {
                  UsersFilterView usersFilter = (UsersFilterView) filterDialogManager.getFilterView(FilterSheet.class.getName());
                  if (usersFilter != null) {
                     usersFilter.setupUsers(users);
                     // After the users are loaded into the sheet, the sheet opens on that view and
                     // is shown only if its dialog is not already showing, so it is never shown
                     // twice.
                     filterDialogManager.openFilterView(FilterSheet.class.getName());

                     Dialog dialog = filterDialogManager.dialog;
                     boolean isShowing = (dialog != null) && dialog.isShowing();
                     if (!isShowing) {
                        filterDialogManager.show();
                     }
                  }
               }
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("count", String.valueOf(count));
            params.put("countRecent", String.valueOf(usersRecent.size()));

            AppController.getInstance().trackEvent("Expert: People Selector - Done", params);
         } else if (resultCode == Activity.RESULT_CANCELED) {
            AppController.getInstance().trackEvent("Expert: People Selector - Cancel");
         }
      } else if (requestCode == 4001) { // tag selection
         int pinnedCount = 0;
         if (resultCode == Activity.RESULT_OK && data.hasExtra("SELECTABLE_ITEMS")) {
            ArrayList tags = (ArrayList)data.getSerializableExtra("SELECTABLE_ITEMS");
            ArrayList tagsRecent = (ArrayList)data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS");
            ArrayList pinnedSelectableIds = (ArrayList)data.getSerializableExtra("SELECTABLE_ITEMS_PINNED_IDS");

            if (tags != null) {
               Logger.info(logTag, String.format(Locale.ENGLISH,
                       "GalleryBaseActivity - in setupTagFilter, tags=%d", tags.size()));

               count = tags.size();

               if (filterDialogManager != null) {
                  TagsFilterView tagsFilterView = (TagsFilterView) filterDialogManager.getFilterView(TagsFilterView.class.getName());
                  if (tagsFilterView != null) {
                     tagsFilterView.setupFilter(tags);
                     filterDialogManager.openFilterView(TagsFilterView.class.getName());

                     Dialog dialog = filterDialogManager.dialog;
                     boolean isShowing = (dialog != null) && dialog.isShowing();
                     if (!isShowing) {
                        filterDialogManager.show();
                     }
                  }
               }

               // A tag counts as pinned when its selectable id is in the pinned id list. For
               // example, with three chosen tags of which two ids appear in that list, countPinned
               // is 2.
               for (Selectable selectable : (List<Selectable>)tags) {
                  if (pinnedSelectableIds.contains(selectable.getSelectableId())) {
                     pinnedCount++;
                  }
               }
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("count", String.valueOf(count));
            params.put("countRecent", String.valueOf(tagsRecent.size()));
            params.put("countPinned", String.valueOf(pinnedCount));

            AppController.getInstance().trackEvent("Expert: Tag Selector - Done", params);
         } else if (resultCode == Activity.RESULT_CANCELED) {
            AppController.getInstance().trackEvent("Expert: Tag Selector - Cancel");
         }
      }
   }

}
