/*
 * Pairs a TitleTextWatcher with its z value as read at construction.
 */
package app.layout;

public final class ViewSnapshot {
    public final int zIndex;
    public final TitleTextWatcher host;

    public ViewSnapshot(TitleTextWatcher holder) {
        this.host = holder;
        this.zIndex = holder.z;
    }
}
