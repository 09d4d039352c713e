/*
 * Declares what a layout host must provide: moving an item between positions, creating item
 * holders, binding content entries, clearing and releasing.
 */
package app.layout;

import content.ContentEntry;
import content.ContentHolder;

import holder.ItemHolder;

public interface LayoutHost {
    void moveItem(int from, int to);

    ItemHolder createHolder(int parentWidth, int lineIdx, int itemIdx);

    void bind(ContentBinding binding, ContentHolder holder, ContentEntry entry, int targetWidth);

    void clear();

    void release();
}
