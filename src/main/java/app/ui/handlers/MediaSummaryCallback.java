/*
 * Handles the media-summary-by-date response for GalleryActivity. pass() fills the date headers
 * from the month items, and finished() stops the months refresh spinner and shimmer, updates the
 * loading state and clears the activity's months-refresh-pending flag.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateResponse;
import com.lornera.greenfly.model.graphql.MediaSummaryByDate;
import com.lornera.greenfly.view.activity.GalleryActivity;

import app.callback.ElementCallback;

import java.util.List;

public final class MediaSummaryCallback extends ElementCallback {
    public final GalleryActivity activity;

    public MediaSummaryCallback(GalleryActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void finished() {
        super.finished();

        activity.binding.monthsRefresh.setRefreshing(false);
        activity.updateLoadingState(true);
        // Because the flag is cleared in finished() rather than in pass(), it is reset even when
        // no items arrived.
        activity.monthsRefreshPending = false;
        activity.binding.monthsShimmer.stopShimmer();
    }

    @Override
    public void pass(ElementParserBean bean) {
        MediaSummaryByDateResponse response = (MediaSummaryByDateResponse) bean;

        List<MediaSummaryByDate> months = response.getData().getMediaSummaryByDateCollection().getItems();
        if (months != null) {
            GalleryActivity.populateDateHeaders(activity, months);
        }
    }
}
