package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.List;

/**
 * One page of media summaries by date.
 */
public final class MediaSummaryByDateCollection implements Serializable {
    private List<MediaSummaryByDate> items;

    public final List<MediaSummaryByDate> getItems() {
        return this.items;
    }
}
