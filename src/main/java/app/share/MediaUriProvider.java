/*
 * Fills the MediaStore content values for the share's downloaded file and picks the collection it
 * is inserted into, for the MediaInserter base class to use when saving to the gallery. Videos are
 * stored as video/mp4 under the Movies folder. Other shares get a MIME type from the file
 * extension and go under Pictures.
 */
package app.share;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lornera.greenfly.model.ShareContent;

import app.util.ArgumentsBuilder;
import app.core.MediaInserter;

import java.io.File;

public final class MediaUriProvider extends MediaInserter {
    public final DownloadCompleteReceiver receiver;

    public MediaUriProvider(DownloadCompleteReceiver receiver) {
        super(0);
        this.receiver = receiver;
    }

    @Override
    public final Uri insertMedia(ContentValues contentValues) {
        var share = this.receiver.share;
        contentValues.put(MediaStore.MediaColumns.TITLE, share.fileName);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, share.fileName);
        // DATE_ADDED is stored in seconds while DATE_TAKEN is in milliseconds, e.g. 5500 ms
        // becomes 5 s for DATE_ADDED.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

        // process store location by each type of share
        Uri publicMediaUri;
        String publicDirectory;
        if (share.share.getShareType() == ShareContent.Type.VIDEO) {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            publicDirectory = Environment.DIRECTORY_MOVIES + "/Brightwing";
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, publicDirectory);
            publicMediaUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            // The extension comes back without the dot, e.g. photo.png gives png, which maps to
            // image/png.
            String extension = MimeTypeMap.getFileExtensionFromUrl(share.fileName);
            String mime = null;
            if (extension != null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            ArgumentsBuilder.logWithPrefix("Read mime type of ", mime, "x");
            // A missing or unknown extension falls back to image/jpeg.
            if (mime == null) {
                mime = "image/jpeg";
            }
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            publicDirectory = Environment.DIRECTORY_PICTURES + File.separator + "Brightwing";
            // RELATIVE_PATH places the file in a subfolder of the public Pictures directory.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, publicDirectory);
            // VOLUME_EXTERNAL_PRIMARY targets the images collection on the primary shared storage
            // volume.
            publicMediaUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return publicMediaUri;
    }
}
