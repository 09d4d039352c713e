/*
 * Keeps the InboxAdapter it was built with, for the two holder interfaces it implements.
 */
package app.expert;


public final class HostHolder implements HolderOwner, HolderCallbacks {
    public final InboxAdapter host;

    public HostHolder(InboxAdapter reqctrl) {
        host = reqctrl;
    }
}
