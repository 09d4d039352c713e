/*
 * Lists six home section kinds as enum constants, in declaration order.
 */
package app.expert;

public enum HomeSection {

    AIASSIST,
    ANNOUNCEMENTS,
    REQUESTS,
    RECENT_GALLERIES,
    MY_STATS,
    EVENT_CAPTURE_MODE
}
