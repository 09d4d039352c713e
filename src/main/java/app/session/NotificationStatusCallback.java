/*
 * Logs whether setting a notification status succeeded, including the status value in each
 * message; neither path does anything else.
 */
package app.session;

import com.lornera.elementlib.domain.ElementParserBean;

import app.callback.ElementCallback;
import core.common.tools.logging.Logger;

public final class NotificationStatusCallback extends ElementCallback {
    public final int status;

    public NotificationStatusCallback(int status) {
        this.status = status;
    }

    @Override
    public final void fail(ElementParserBean bean) {
        Logger.error("J3", "Error setting notification status : " + status);
    }

    @Override
    public final void pass(ElementParserBean bean) {
        Logger.debug("J3", "Notification status set to : " + status);
    }
}
