/*
 * Holds a list of NotificationStatus entries in notificationStatuses. The list is stored and
 * returned exactly as given, not copied, and stays null until a setter call supplies one.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.NotificationStatus;

import java.util.List;

public class NotificationStatusParserBean extends ElementParserBean {
    private List<NotificationStatus> notificationStatuses;

    public List<NotificationStatus> getNotificationStatuses() {
        return notificationStatuses;
    }

    public void setNotificationStatuses(List<NotificationStatus> notificationStatuses) {
        this.notificationStatuses = notificationStatuses;
    }
}
