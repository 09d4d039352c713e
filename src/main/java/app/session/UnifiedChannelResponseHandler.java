/*
 * Unpacks a parsed unified-channel response: the company collection's items and the activity count
 * go to the UnifiedChannelCallback. Failures go to the base ElementCallback.
 */
package app.session;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.UnifiedChannelResponse;
import com.lornera.greenfly.model.UnifiedChannelCallback;
import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.model.graphql.CompanyCollection;

import app.callback.ElementCallback;

public final class UnifiedChannelResponseHandler extends ElementCallback {

    public final UnifiedChannelCallback callback;

    public UnifiedChannelResponseHandler(UnifiedChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void fail(ElementParserBean elementParser) {
        super.fail((UnifiedChannelResponse) elementParser);
    }

    @Override
    public final void pass(ElementParserBean elementParser) {
        UnifiedChannelResponse response = (UnifiedChannelResponse) elementParser;
        CompanyCollection unifiedChannel = response.getData().getCompanyCollection();
        ActivityCount activityCount = response.getData().getActivityCount();

        // A missing collection or item list ends the call silently, so the callback is never told.
        // A null activityCount on its own does not stop delivery.
        if (unifiedChannel == null || unifiedChannel.getItems() == null) {
            return;
        }

        UnifiedChannelCallback cb = this.callback;
        // A null callback drops the result.
        if (cb != null) {
            cb.execute(unifiedChannel.getItems(), activityCount);
        }
    }
}
