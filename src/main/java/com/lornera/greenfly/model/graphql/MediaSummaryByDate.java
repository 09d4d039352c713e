package com.lornera.greenfly.model.graphql;

import java.io.Serializable;
import java.util.Date;

/**
 * One dated entry of a gallery's media summary; header rows are added locally to label a month.
 */
public final class MediaSummaryByDate implements Serializable {
    private Date date;
    private boolean isHeader;

    public final Date getDate() {
        return this.date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final boolean isHeader() {
        return this.isHeader;
    }

    public final void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
