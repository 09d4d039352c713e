/*
 * Serializable holder for one media submission: the file type, the Intent it came from, the media
 * Uri and the request type. Each value is set and read through plain accessors with no checks, so
 * any field stays null until its setter runs.
 */
package com.lornera.greenfly.model;

import android.content.Intent;
import android.net.Uri;

import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.enums.SubmitMediaRequestType;

import java.io.Serializable;

public final class SubmitMediaFile implements Serializable {

    public static final int $stable = 8;

    private FileType fileType;
    private Intent intent;
    private Uri mediaUri;
    private SubmitMediaRequestType requestType;

    public final FileType getFileType() {
        return fileType;
    }

    public final Intent getIntent() {
        return intent;
    }

    public final Uri getMediaUri() {
        return mediaUri;
    }

    public final SubmitMediaRequestType getRequestType() {
        return requestType;
    }

    public final void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    public final void setMediaUri(Uri uri) {
        this.mediaUri = uri;
    }

    public final void setRequestType(SubmitMediaRequestType submitMediaRequestType) {
        this.requestType = submitMediaRequestType;
    }
}
