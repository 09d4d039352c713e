package app.callback;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import core.common.tools.logging.Logger;
import app.core.MediaInserter;
import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.service.DownloadService;

import java.io.File;

/**
 * Describes where a finished gallery download lands in the shared media store.
 */
public final class GalleryDownloadValues extends MediaInserter {
    public final DownloadService service;
    public final GalleryDownload download;

    /**
     * GalleryDownloadValues constructor
     *
     * @param service  the download service
     * @param download the GalleryDownload
     */
    public GalleryDownloadValues(DownloadService service, GalleryDownload download) {
        // Passes 0 to MediaInserter.
        super(0);
        this.service = service;
        this.download = download;
    }

    /**
     * Fills in the media store values for the download
     *
     * @param values the values to fill in
     * @return the media store collection for the download's media type
     */
    @Override
    public Uri insertMedia(ContentValues values) {
        values.put(MediaStore.MediaColumns.TITLE, download.getFilename());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, download.getFilename());
        // The media store expects DATE_ADDED in seconds. This value is converted from milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        // Videos always get the mp4 type. Any other media type is handled as an image.
        if (download.getMediaType() == MediaType.VIDEO) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(
                    MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + File.separator + "Mediavault"
            );
            // Targets the primary external volume, under Movies/Mediavault.
            return MediaStore.Video.Media.getContentUri("external_primary");
        } else {
            String filename = download.getFilename();
            // Gives an empty string, not null, when the name has no usable extension. The lookup
            // then finds no type, and the image/jpeg fallback applies.
            String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
            String mimeType = extension != null
                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    : null;
            Logger.log("DownloadService", "Read mime type of " + mimeType);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
            values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "Mediavault"
            );
            // Images go under Pictures/Mediavault on the primary external volume.
            return MediaStore.Images.Media.getContentUri("external_primary");
        }
    }
}
