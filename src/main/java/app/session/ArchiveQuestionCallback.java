/*
 * Reports the outcome of an archive request for one question. A failure is only logged, while
 * success logs, sends an analytics event and then runs the callback. The archive flag picks the
 * event: true sends "Expert: Archive Share" with the id as shareRequestId, false sends "Expert:
 * Archive Request" with it as questionId.
 */
package app.session;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.SimpleCallback;

import app.callback.ElementCallback;
import core.common.tools.logging.Logger;
import analytics.AppController;

import java.util.HashMap;

public final class ArchiveQuestionCallback extends ElementCallback {
    public final long questionId;
    public final boolean archive;

    public final SimpleCallback callback;

    public ArchiveQuestionCallback(long questionId, boolean archive, SimpleCallback callback) {
        this.questionId = questionId;
        this.archive = archive;
        this.callback = callback;
    }

    @Override
    public final void fail(ElementParserBean bean) {
        // Failure never runs the callback, so anything waiting on it gets no signal from this
        // path.
        Logger.error("J3", "Error archiving questionId=" + questionId + ", archive=true");
    }

    @Override
    public final void pass(ElementParserBean bean) {
        long questionId = this.questionId;
        Logger.debug("J3", "Archived questionId=" + questionId + ", archive=true");

        HashMap<String, String> properties = new HashMap<>();
        if (archive) {
            String shareRequestId = "" + questionId;
            properties.put("shareRequestId", shareRequestId);
            AppController.getInstance().trackEvent("Expert: Archive Share", properties);
        } else {
            String questionIdStr = "" + questionId;
            properties.put("questionId", questionIdStr);
            AppController.getInstance().trackEvent("Expert: Archive Request", properties);

        }

        // Runs only after the event is tracked; callback is called without a null check, so it
        // must be set.
        callback.execute();
    }
}
