package app.media;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Mutable fields shared by media entries; concrete subclasses must supply the Parcelable methods.
 */
public abstract class BaseMediaItem implements Parcelable {
    public Uri contentUri;

    public String path;
    public String title;
    public String mimeType;

    public long dateAdded;
    public long dateTaken;
    public long durationMs;
    public long size;

    public boolean selected;
    public boolean hidden;
}
