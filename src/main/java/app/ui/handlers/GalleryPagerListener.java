package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import core.common.tools.logging.Logger;
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest;
import com.lornera.greenfly.domain.graphql.MediaFilter;
import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;
import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.view.activity.ReadOnlyAssetViewerActivity;

/**
 * Page listener that loads the next page of media when the user nears the end of the pager
 * 
 */
public final class GalleryPagerListener implements ViewPager.OnPageChangeListener {

    public final int mode;

    public final AssetViewerActivity activity;

    public ViewPager pager;

    public boolean hasMore;

    /**
     * Holds the page count seen when paging was last unlocked.
     */
    public int lastRequestedPage;

    public int currentPage;

    public int pending;
    public int pageCount;

    /**
     * Mode 1 (read-only viewer) starts counting at page 1, and mode 0 starts at page 0.
     */
    public GalleryPagerListener(ReadOnlyAssetViewerActivity activity, ViewPager pager) {
        mode = 1;

        this.activity = activity;
        this.lastRequestedPage = 0;
        this.hasMore = true;
        this.currentPage = 1;

        this.pager = pager;
    }

    public GalleryPagerListener(GalleryAssetViewerActivity activity, ViewPager pager) {
        mode = 0;

        this.activity = activity;
        lastRequestedPage = 0;
        hasMore = true;
        this.pager = pager;
        currentPage = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Once scrolling settles, load the next page if the user is close to the end
        if (state == 0) {
            pending = 1;

            pageCount = pager.getAdapter().getCount();
            int currentItem = pager.getCurrentItem();

            // hasMore works here as a gate. If the adapter grew past the count recorded last time,
            // it is cleared and the new count is recorded.
            if (hasMore && pageCount > lastRequestedPage + 1) {
                hasMore = false;
                lastRequestedPage = pageCount;
            }

            // More is loaded once the current item is within about 5 of the end. For example, with
            // 100 pages and pending at 1, this happens from item 94 on.
            boolean shouldLoadMore = pageCount - pending <= currentItem + 5;

            // The next page is requested only when the gate was opened by new items and the user
            // is near the end.
            if (!hasMore && shouldLoadMore) {
                int nextPage = currentPage + 1;
                currentPage = nextPage;

                switch (mode) {
                    case 0:

                        GalleryAssetViewerActivity host0 = (GalleryAssetViewerActivity) activity;
                        String logTag = host0.logTag;

                        String logMsg = "Getting gallery page " + nextPage;

                        Logger.log(logTag, logMsg);

                        MediaCollectionRequest request = new MediaCollectionRequest(host0,
                                ApiEndpoint.GALLERY_MEDIA_COLLECTION);

                        MediaFilter filter = new MediaFilter();

                        if (host0.isMyUploads) {
                            filter.setCreatedByCurrentUser(true);
                        } else {
                            filter.setUserIds(host0.userIds);
                            filter.setTags(host0.tagNames);
                            filter.setGalleryId(host0.galleryId);
                        }
                        filter.setCompanyId(host0.companyId);

                        // Start index, order and date limits are added only when a sort order is
                        // set.
                        if (host0.sortOrder != null) {
                            filter.setStartIndex(host0.startIndex);
                            filter.setOrderBy(host0.sortOrder);

                            if (host0.zeroPositionDate != null) {
                                // Newest-first orders (gallery added or created) are bounded by
                                // creation date. All other orders are bounded by capture date.
                                if (host0.sortOrder != MediaCollectionOrderBy.GALLERY_ADDED_DESC && host0.sortOrder != MediaCollectionOrderBy.CREATED_DESC) {
                                    filter.setCapturedBefore(GalleryAssetViewerActivity.dateFormat
                                            .format(host0.zeroPositionDate));
                                } else {
                                    filter.setCreatedBefore(GalleryAssetViewerActivity.dateFormat
                                            .format(host0.zeroPositionDate));
                                }
                            }
                        }

                        // Each page asks for 75 items.
                        filter.setPageSize(75);
                        request.setFilter(filter);
                        request.setIncludeMediaPlatformSupport(true);

                        ApiRequest req = new ApiRequest(host0);
                        req.setRequestJson2(new Gson().toJson(request));
                        req.callEndpoint(ApiEndpoint.GALLERY_MEDIA_COLLECTION, host0.getMediaCallback(),
                                new GalleryPageCallback(this));

                        break;
                    case 1: default:

                        ReadOnlyAssetViewerActivity host1 = (ReadOnlyAssetViewerActivity) activity;
                        String logTag1 = host1.getLogTag();

                        String logMsg1 = "Going to load more, page " + nextPage;

                        Logger.log(logTag1, logMsg1);

                        host1.onPageChanged(nextPage);

                }

                // The gate is closed again until the adapter reports more items.
                hasMore = true;
            }
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

}
