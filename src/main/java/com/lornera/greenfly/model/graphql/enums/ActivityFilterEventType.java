package com.lornera.greenfly.model.graphql.enums;

import com.lornera.greenfly.R;

/**
 * The kinds of events the activity list can be filtered to; nameId is the label shown for each.
 */
public enum ActivityFilterEventType {
    UPLOAD(R.string.activity_filter_event_type_upload),
    SHARE(R.string.activity_filter_event_type_share),
    DOWNLOAD(R.string.activity_filter_event_type_download);

    private final int nameId;

    ActivityFilterEventType(int nameId) {
        this.nameId = nameId;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
