/*
 * Provides static media helpers. They copy a content Uri into a file while reporting whole-percent
 * progress, name new JPEG files in the app's external folders, and work out a FileType from a
 * Uri's MIME type. They also read EXIF rotation, find a MediaStore image or video by title prefix,
 * and load thumbnails with Glide into a view or into a ThumbnailSaver. The methods are
 * independent. createMediaFile depends on getStorageDir and timestampName, and the synchronized
 * name counter is the only mutable state the class keeps.
 */
package app.data.parse;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.session.AppHelper;
import app.session.ThumbnailSaver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.enums.StorageType;

import androidx.exifinterface.media.ExifInterface;
import core.common.tools.logging.Logger;
import app.sync.ProgressListener;
import app.ui.FreeSpaceChecker;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public abstract class MediaUtils {
    public static final int ZERO = 0;

    /**
     * Returns true only when the whole stream was copied and both streams were closed without
     * error. Any exception is printed and gives false. The target file is left in place, so it may
     * hold part of the data.
     */
    public static boolean copyUriToFile(Context context, Uri uri, File copiedFile, ProgressListener listener) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Create an output stream to write to the file
            out = new FileOutputStream(copiedFile);
            // Buffer for reading data from the input stream
            byte[] buffer = new byte[1024];
            int length;
            long totalBytesRead = 0;
            // The total size comes from FreeSpaceChecker and is used only for percentages, not to
            // stop reading.
            long fileLength = FreeSpaceChecker.getInstance(context).getFileSize(uri);
            int lastPercent = ZERO;
            // Read from the input stream and write to the output stream
            while ((length = in.read(buffer)) != -1) {
                // The running total is a long multiplied by 100 before dividing. An int would
                // overflow once about 21.4 million bytes had been read.
                totalBytesRead += length;
                // Progress is reported only when the whole percent rises, e.g. 3000 of 10000 bytes
                // gives 30; a zero size reports no progress.
                int percent = fileLength > 0 ? (int) ((totalBytesRead * 100) / fileLength) : ZERO;
                // With 1024-byte reads a small file can jump several percent at once. Example: a
                // 2048-byte file reports 50 and then 100.
                if (percent > lastPercent) {
                    if (listener != null) {
                        listener.onProgress(percent);
                    }
                    lastPercent = percent;
                }
                out.write(buffer, ZERO, length);
            }

            // Close the streams
            in.close();
            // On an exception the streams are closed in the finally block.
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On success both streams are already closed here. By the Closeable contract a second
            // close has no effect.
            closeQuietly(in);
            closeQuietly(out);
        }
        return false;
    }

    /**
     * Null is accepted because a stream may not have opened before the failure. An IOException on
     * close is printed, not thrown, so it cannot replace the method's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds the File object; the JPEG itself is not created. If the folder cannot be made,
     * the path is still returned and the failure shows only in the debug log.
     */
    public static File createMediaFile(Context context, StorageType type) {
        File fullPath = getStorageDir(context, type);
        if (!AppHelper.checkFileExists(fullPath)) {
            boolean success = AppHelper.createDirectory(fullPath);
            Logger.debug("L3", "Created folder " + fullPath.getAbsolutePath() + " : " + success);
        }
        // Names are the current milliseconds, or one more than the last name given, so no two
        // files share a name.
        final String fileName = timestampName() + ".jpg";
        return new File(fullPath, fileName);
    }

    /**
     * The last name handed out, in milliseconds. It starts at 0 when the class loads and is
     * changed only inside the synchronized timestampName.
     */
    private static long lastTimestampName;

    public static synchronized String timestampName() {
        // Example: two calls in the same millisecond 1000 give 1000 and then 1001. A third call at
        // 1001 gives 1002, so names can run slightly ahead of the clock.
        lastTimestampName = Math.max(System.currentTimeMillis(), lastTimestampName + 1);
        return Long.toString(lastTimestampName);
    }

    /**
     * Starts an asynchronous Glide load scaled to fit within 512 by 512 pixels and hands the
     * bitmap to ThumbnailSaver for savePath. Memory and disk caches are skipped, so each call
     * decodes the source again. The method returns before anything is saved, and the catch covers
     * only errors raised while building the request.
     */
    public static void saveThumbnail(Context context, Uri sourceUrl, File savePath) {
        if (context != null && sourceUrl != null) {
            try {
                RequestOptions baseOptions = new RequestOptions()
                        .override(512, 512);
                RequestOptions options = baseOptions
                        .downsample(DownsampleStrategy.FIT_CENTER)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                        .load(sourceUrl)
                        .apply(options);
                requestBuilder.into(new ThumbnailSaver(savePath));
            } catch (Exception e) {
                Logger.debug("L3", "Error loading thumbnail for uri=" + sourceUrl + ", e=" + e);
            }

        } else {
            Logger.debug("L3", "Error null inputs");
        }
    }


    /**
     * Content Uris ask the ContentResolver for their type. Any other Uri has its type guessed from
     * the file extension in its text. A null Uri, or a type that cannot be found, yields
     * FileType.UNSUPPORTED.
     */
    public static FileType getFileType(Context context, Uri uri) {
        String mimeType;
        if (uri != null && "content".equals(uri.getScheme())) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            mimeType = null;
            if (uri != null) {
                String path = uri.toString();
                String extension = "";
                if (!TextUtils.isEmpty(path)) {
                    // Strip the fragment, the query and the folders before taking the extension
                    int fragmentStart = path.lastIndexOf('#');
                    // Both checks use greater than zero, so a '#' or '?' in the very first
                    // position is kept as part of the name.
                    if (fragmentStart > 0) {
                        path = path.substring(0, fragmentStart);
                    }
                    int queryStart = path.lastIndexOf('?');
                    if (queryStart > 0) {
                        path = path.substring(0, queryStart);
                    }
                    int nameStart = path.lastIndexOf('/');
                    if (nameStart >= 0) {
                        path = path.substring(nameStart + 1);
                    }
                    if (!path.isEmpty() && Pattern.matches("[a-zA-Z_0-9.\\-()%~]+", path)) {
                        int dotIndex = path.lastIndexOf('.');
                        if (dotIndex >= 0) {
                            extension = path.substring(dotIndex + 1);
                        }
                    }
                }
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        if (mimeType != null) {
            return FileType.fromMimeType(mimeType);
        } else {
            return FileType.UNSUPPORTED;
        }
    }


    /**
     * Context.getExternalFilesDir gives the app-specific external folder for the type's subpath.
     * It returns null when shared storage is not available.
     */
    public static File getStorageDir(Context context, StorageType storageType) {
        return context.getExternalFilesDir(storageType.getPath());
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Any other value, including the default 0 for a missing tag, gives 0. A null descriptor also
     * gives 0 without reading, and an IOException from reading the tags reaches the caller.
     */
    public static int readExifRotation(FileDescriptor fileDescriptor) throws IOException {
        int result = 0;
        if (fileDescriptor != null) {
            ExifInterface exif = new ExifInterface(fileDescriptor);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (orientation == 3) {
                result = 180;
            } else if (orientation == 6) {
                result = 90;
            } else if (orientation == 8) {
                result = 270;
            }
        }
        return result;
    }

    /**
     * A null path makes the File constructor throw a NullPointerException. It is caught, so the
     * result is false and the path is logged.
     */
    public static boolean fileExists(String uriPath) {
        try {
            return (new File(uriPath)).exists();
        } catch (Exception e) {
            Logger.debug("L3", "Error with path " + uriPath);
            return false;
        }
    }

    public static Uri findExistingMediaUri(Context context, String id) {
        // If any storage permission is missing, the method returns null without touching
        // MediaStore.
        int missingPermissions = AppHelper.checkStoragePermissions(context, true).size();
        if (missingPermissions > 0) {
            return null;
        }

        Logger.debug("L3", "Checking if media with already exists, id=" + id);

        Uri result = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.TITLE
            };
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.TITLE + " LIKE ?";
            String idUnderscore = id + "_%";
            String[] selectionArgs = new String[]{ idUnderscore };
            // Rows come newest first by DATE_ADDED, so the first row that passes the prefix check
            // below is the most recently added match.
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );

            // The cursor is closed in the finally block. Rows that the LIKE wildcard let in
            // without the underscore after the id are skipped.
            boolean found = cursor != null && cursor.moveToFirst();
            // Example: for id 42, the titles 42_a and 42xb both match the query, and only 42_a
            // passes this check. String.valueOf turns a null title into the text null, so such a
            // row is skipped rather than throwing.
            while (found && !String.valueOf(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE))).startsWith(id + "_")) {
                found = cursor.moveToNext();
            }
            if (found) {
                int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int mediaTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                int titleColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                long fileId = cursor.getLong(idColumn);
                int mediaType = cursor.getInt(mediaTypeColumn);
                String title = cursor.getString(titleColumn);
                Logger.debug("L3", "Found id=" + fileId + ", type=" + mediaType + ", title=" + title);
                // Only images and videos give a Uri. A match of any other media type, no match or
                // an exception all leave the result null.
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    result = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            fileId
                    );
                } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    result = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            fileId
                    );
                }
            }
        } catch (Exception e) {
            Logger.error("L3", "Error generating camera roll thumbnail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Loads asynchronously into the view, fitted within a thumbSize square with caches skipped. A
     * null context, Uri or view is only logged.
     */
    public static void loadThumbnail(Context context, Uri sourceUrl, ImageView imageView, int thumbSize) {
        if (context != null && sourceUrl != null && imageView != null) {
            try {
                RequestOptions baseOptions = new RequestOptions()
                        .override(thumbSize, thumbSize);
                RequestOptions options = baseOptions
                        .downsample(DownsampleStrategy.FIT_CENTER)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Drawable> glideRequest = Glide.with(context).asDrawable()
                        .load(sourceUrl)
                        .apply(options);
                glideRequest.into(imageView);
            } catch (Exception e) {
                Logger.debug("L3", "Error loading thumbnail for uri=" + sourceUrl + ", e=" + e);
            }
        } else {
            Logger.debug("L3", "Error null inputs");
        }
    }

    /**
     * Checks only the context and the Uri. The image is cropped to a 96 by 96 pixel circle rather
     * than fitted, and caching is skipped as in loadThumbnail.
     */
    public static void loadSmallThumbnail(Context context, Uri sourceUrl, ImageView imageView) {
        if (context != null && sourceUrl != null) {
            try {
                int thumbSize = 96;
                RequestOptions baseOptions = new RequestOptions()
                        .override(thumbSize, thumbSize);
                RequestOptions options = baseOptions
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RequestBuilder<Drawable> glideRequest = Glide.with(context).asDrawable()
                        .load(sourceUrl)
                        .apply(options);
                glideRequest.into(imageView);
            } catch (Exception e) {
                Logger.debug("L3", "Error loading thumbnail for uri=" + sourceUrl + ", e=" + e);
            }
        } else {
            Logger.debug("L3", "Error null inputs");
        }
    }

}
