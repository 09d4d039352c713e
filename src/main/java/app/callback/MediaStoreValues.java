/*
 * Fills a ContentValues with title, display name, timestamps, MIME type and relative path for a
 * file being saved, and returns the MediaStore collection URI on the primary external volume that
 * matches it. The kind field decides how payload is read: 0 treats it as an Upload, and any other
 * value treats it as an AssetViewerActivity whose cropFile names the file. insertMedia has two
 * outputs, the filled values and the returned URI, and they must be used together because the MIME
 * type and relative path are chosen to match the collection.
 */
package app.callback;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.sql.Upload;
import com.lornera.greenfly.view.activity.AssetViewerActivity;

import java.io.File;

import app.core.MediaInserter;

/**
 * Fills in MediaStore values for a saved file and picks the target collection.
 * <ul>
 *   <li><b>0</b> — upload: video or image, chosen by the upload's file type</li>
 *   <li>any other kind — asset viewer image</li>
 * </ul>
 */
public final class MediaStoreValues extends MediaInserter {

    /**
     * Only 0 is a distinct case; 1, -1 or any other value all take the default branch.
     */
    public final int kind;
    /**
     * Must be an Upload when kind is 0 and an AssetViewerActivity otherwise, or the cast in
     * insertMedia throws ClassCastException.
     */
    public final Object payload;

    public MediaStoreValues(int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.payload = payload;
    }

	@Override
	public final Uri insertMedia(ContentValues values) {
        // Every branch returns, so no break is needed and no fall-through can happen.
        switch (kind) {
            case 0: {
                Upload upload = (Upload) payload;
                // The same file name fills both TITLE and DISPLAY_NAME.
                values.put(MediaStore.MediaColumns.TITLE, upload.getFile().getName());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, upload.getFile().getName());
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                // DATE_ADDED (seconds) and DATE_TAKEN (milliseconds) come from separate clock
                // reads.
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                
                // Determine if it's a photo or video
                if (upload.getJsonExtraObj().getFileType() == FileType.VIDEO) {
                    // Only FileType.VIDEO reaches this branch: MP4 under the Movies directory,
                    // inserted into the video collection.
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "Brightleaf");
                    return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }

                // Any other file type, including a null one, is saved as a JPEG under Pictures in
                // the image collection.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Brightleaf");
                return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            }
            // Same image path as the non-video upload case, but the name comes from the activity's
            // crop file.
            default: {
                AssetViewerActivity ctx = (AssetViewerActivity) payload;
                values.put(MediaStore.MediaColumns.TITLE, ctx.cropFile.getName());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, ctx.cropFile.getName());
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Brightleaf");
                return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            }
        }
	}
}
