package com.lornera.greenfly.model.submitter;

import android.net.Uri;

import com.lornera.greenfly.model.Selectable;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.graphql.enums.Orientation;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Serializable so a submit can travel between screens in an Intent or Bundle; every field type
 * must stay serializable, and submitClass is stored as a Class object.
 */
@Getter
@Setter
public class MediaSubmit implements Serializable {
    private String description;
    private String media; // uri string or file path of the media
    private String trimmedMedia; // file path of the trimmed video
    private List<Selectable> tagList;
    private Class submitClass; // class that initially submitted the request, null when from the camera roll
    private String talraRenId; // if video was captured using an event shortcut
    private Orientation orientationWarning; // orientation that was warned about, else null
    private boolean videoLengthWarning; // if warning was shown, true else false
    private boolean createRequest;
    private boolean trimRequired;
    private int trimStartMs; // in milliseconds from the beginning of the video
    private int trimEndMs; // in milliseconds from the beginning of the video
    private MediaType mediaType; // media type
    private int rotation; // degrees the media is turned when shown

    /* Encapsulates information associated with a media submit */

    /* utility methods */
    public void addTagToCurrentTagList(Selectable selectable) {
        // Throws if tagList was never set, since nothing here creates the list.
        tagList.add(selectable);
    }

    /* getters */
    public boolean isCreateRequest() { return createRequest;}
    public boolean isTrimRequired() { return trimRequired; }
    /**
     * A null submitClass is the only marker of camera-roll origin, and it decides how media is
     * parsed.
     */
    public boolean isFromCameraRoll() { return submitClass == null; }
    public boolean isVideoLengthWarning() { return videoLengthWarning; }

    /* setters */

    public void setMediaUri(Uri uri) {
        media = uri.toString();
    }

    public Uri getMediaUri() {
        // Camera-roll media is stored as a Uri string; anything else is stored as a plain file
        // path.
        if (isFromCameraRoll()) {
            // comes from camera roll that is Uri format
            return Uri.parse(media);
        } else {
            // Wrapping a Uri string here would yield a broken file Uri, so media must hold a path
            // whenever submitClass is set.
            return Uri.fromFile(new File(media));
        }
    }

    /**
     * Returns null when no trimmed file exists, so callers must fall back to getMediaUri.
     */
    public Uri getTrimmedMediaUri() {
        if (trimmedMedia != null) {
            // stored as a file path
            return Uri.fromFile(new File(trimmedMedia));
        } else {
            return null;
        }
    }
}
