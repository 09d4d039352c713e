package app.session;

import app.callback.ElementCallback;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.ActivityCountResponse;
import com.lornera.greenfly.model.ActivityCountCallback;

/**
 * The ACTIVITY_COUNT request's callback: hands the parsed badge counts to the listener.
 */
public final class ActivityCountHandler extends ElementCallback {
    public final ActivityCountCallback listener;

    public ActivityCountHandler(ActivityCountCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void pass(ElementParserBean parser) {
        this.listener.execute(((ActivityCountResponse) parser).getData().getActivityCount());
    }
}
