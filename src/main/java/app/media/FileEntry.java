/*
 * Holds a file's size, display name, URI and item list in final fields. The list itself can still
 * be changed.
 */
package app.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class FileEntry {
	public final List items;
	public final long sizeBytes;
	public final String displayName;
	public final Uri uri;

	public FileEntry(long sizeBytes, String displayName, Uri uri, List items) {
		this.sizeBytes = sizeBytes;
		this.displayName = displayName;
		this.uri = uri;
		// A null list becomes a new empty ArrayList, so items is never null.
		this.items = items != null ? items : new ArrayList<>();
	}
}
