package app.callback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.parse.MediaUtils;
import core.common.tools.logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import analytics.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornera.greenfly.model.enums.ImageProcessingLimits;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.JsonExtra;
import com.lornera.greenfly.sql.Upload;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Prepares one upload's media file. Images over the size limits are compressed, others are copied,
 * and completion is reported to the upload pipeline.
 */
public final class MediaProcessor {
    public final String tag = MediaProcessor.class.getSimpleName();
    public final Context context;
    public final UploadFinishedBroadcaster listener;
    public final Upload upload;
    /**
     * The media file that is uploaded once processing completes.
     */
    public Uri mediaUri;
    /**
     * Whether the media is a video, which gets a thumbnail when processing completes.
     */
    public boolean isVideo = true;
    /**
     * This determines whether or not to use the high resolution compression settings.
     */
    public boolean highResolution = false;

    /**
     * MediaProcessor constructor
     *
     * @param context  {@link Context} the current context
     * @param upload   {@link Upload} the upload object
     * @param listener {@link app.callback.UploadFinishedBroadcaster} the listener
     */
    public MediaProcessor(
            final Context context, final Upload upload, final UploadFinishedBroadcaster listener
    ) {
        this.context = context;
        this.upload = upload;
        this.listener = listener;
    }

    /**
     * Generates thumbnail if there is not one
     *
     * @param fileUri the URI of the file
     */
    public void generateVideoThumbnail(Uri fileUri) {
        try {
            // Content URIs without a file path cannot be turned into a File.
            if (fileUri == null || fileUri.getPath() == null) {
                return;
            }
            File fileRawVideo = new File(fileUri.getPath());
            MediaUtils.saveThumbnail(context, fileUri, fileRawVideo);
        } catch (Exception e) {
            Logger.error(tag, "Error generating thumbnail for video", e);
        }
    }

    /**
     * Compresses the image into the given file if it exceeds the limits, otherwise copies it there
     */
    public void processImage(Uri fileUri, File fileProcessed) {
        FileDescriptor fd = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(fileUri, "r");
            if (pfd != null) {
                fd = pfd.getFileDescriptor();
            }
        } catch (Exception e) {
            Logger.error(tag, "Error getting file descriptor for uri " + fileUri.getPath(), e);
        }
        // Without a descriptor, nothing can be measured or processed.
        if (fd == null) {
            return;
        }

        long fileSize = 0;
        try (FileInputStream inputStream = new FileInputStream(fd)) {
            FileChannel fileChannel = inputStream.getChannel();
            fileSize = fileChannel.size();
        } catch (Exception e) {
            Logger.error(tag, "Error getting size for uri " + fileUri.getPath(), e);
        }

        // Calculate file size, check against limits.
        // Check dimensions of the image
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        try {
            int imageOrientation = MediaUtils.readExifRotation(fd);
            // For 90 and 270 degree rotations, width and height are swapped for reporting. For
            // example, a 4000x3000 file rotated 90 is reported as 3000x4000.
            if (imageOrientation == 90 || imageOrientation == 270) {
                // Apply rotation to height and width
                imageWidth = options.outHeight;
                imageHeight = options.outWidth;
            }
        } catch (Exception e) {
            Logger.log(tag, "Error looking up exif rotation data, e=" + e);
        }
        try {
            pfd.close();
        } catch (IOException e) {
            Logger.error(tag, "Error closing file descriptor for uri " + fileUri.getPath(), e);
        }

        // The unrotated outWidth and outHeight are used below for the limit checks.
        final HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("width", imageWidth + "");
        eventParams.put("height", imageHeight + "");
        eventParams.put("sizeBytes", fileSize + "");
        eventParams.put(
                "sizeMB", String.format(
                        Locale.ENGLISH,
                        "%.1f MB",
                        fileSize / 1024f / 1024f
                )
        );
        AppController.getInstance().trackEvent("Expert: Image Processing - Original File Information", eventParams);

        // If image is being uploaded in high resolution mode, limits are higher
        if (highResolution && (fileSize > ImageProcessingLimits.HIGHRES.getMegabytes()
                || options.outWidth > ImageProcessingLimits.HIGHRES.getMaxSide()
                || options.outHeight > ImageProcessingLimits.HIGHRES.getMaxSide())) {
            // File does need to be processed

            eventParams.clear();
            eventParams.put("width", options.outWidth + "");
            eventParams.put("height", options.outHeight + "");
            eventParams.put("sizeBytes", fileSize + "");
            eventParams.put(
                    "sizeMB", String.format(
                            Locale.ENGLISH,
                            "%.1f MB",
                            fileSize / 1024f / 1024f
                    )
            );
            AppController.getInstance().trackEvent("Expert: Image Processing - Processing Started", eventParams);
            // A compression failure is tracked but not rethrown. The caller gets no error, and
            // the original is copied in place of any partial output.
            try {
                compressImage(fileUri, fileProcessed, ImageProcessingLimits.HIGHRES, options);
            } catch (Exception e) {
                AppController.getInstance().trackEvent("Expert: Image Processing - Processing Error");
                Logger.error(tag, "Error compressing image " + fileProcessed.getPath(), e);
                fileProcessed.delete();
                boolean copy = MediaUtils.copyUriToFile(context, fileUri, fileProcessed, null);
                Logger.log(tag, "Copied image to " + fileProcessed.getPath() + " - " + copy);
            }
        } else if (!highResolution && (fileSize > ImageProcessingLimits.DEFAULT.getMegabytes()
                || options.outWidth > ImageProcessingLimits.DEFAULT.getMaxSide()
                || options.outHeight > ImageProcessingLimits.DEFAULT.getMaxSide())) {
            // File does need to be processed

            eventParams.clear();
            eventParams.put("width", options.outWidth + "");
            eventParams.put("height", options.outHeight + "");
            eventParams.put("sizeBytes", fileSize + "");
            eventParams.put(
                    "sizeMB", String.format(
                            Locale.ENGLISH,
                            "%.1f MB",
                            fileSize / 1024f / 1024f
                    )
            );
            AppController.getInstance().trackEvent("Expert: Image Processing - Processing Started", eventParams);

            try {
                compressImage(fileUri, fileProcessed, ImageProcessingLimits.DEFAULT, options);
            } catch (Exception e) {
                AppController.getInstance().trackEvent("Expert: Image Processing - Processing Error");
                Logger.error(tag, "Error compressing image " + fileProcessed.getPath(), e);
                fileProcessed.delete();
                boolean copy = MediaUtils.copyUriToFile(context, fileUri, fileProcessed, null);
                Logger.log(tag, "Copied image to " + fileProcessed.getPath() + " - " + copy);
            }
        } else {
            // No need to process the file, copy original
            if (fileProcessed.exists()) {
                Logger.log(tag, "No need to copy image " + fileProcessed.getPath());
            } else {
                boolean copy = MediaUtils.copyUriToFile(context, fileUri, fileProcessed, null);
                Logger.log(tag, "Copied image to " + fileProcessed.getPath() + " - " + copy);
                if (!copy) {
                    throw new IllegalStateException("Image copy failed for " + fileProcessed.getPath());
                }
            }
        }
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    /**
     * Copies the image to the target file, compressed when it is over the size limits.
     */
    public void copyImage(Uri fileUri, File target) {
        processImage(fileUri, target);
    }

    public void onProgress(int progress) {
        broadcastProgress(progress);
    }

    /**
     * Ends processing: a video gets its thumbnail, then the upload is marked processed and
     * handed on.
     */
    public void complete() {
        if (isVideo) {
            generateVideoThumbnail(mediaUri);
        }
        markProcessed();
    }

    /**
     * Records the upload as processed, sets it to uploading and hands it to the upload handler. If
     * any of that fails, the upload goes down the failure path.
     */
    public void markProcessed() {
        // Need to mark the upload as processed
        Logger.log(tag, "Updating upload to processed=true");
        // Get the uploads json_extra, then set processed to true, then update upload record
        JsonExtra uploadExtra = upload.getJsonExtraObj();
        // Processed is saved before the status change, so it persists even when the later steps
        // throw.
        uploadExtra.setProcessed(true);
        upload.setJsonExtraObj(uploadExtra);
        upload.save();

        // File processing is complete
        Logger.log(tag, "Processing finished");
        AppController.getInstance().trackEvent("Expert: Media Processing - Processing Complete");

        UploadThread uploadThread = listener.uploadThread;
        try {
            // Uses the upload held by the listener's thread, which is separate from this.upload.
            uploadThread.upload.setStatus(Upload.UploadStatus.UPLOADING.getStatus());
            uploadThread.upload.save();

            // Broadcast that processing is complete
            Intent broadcast = new Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
                    .putExtra("com.lornera.greenfly.BROADCAST_PROCESSING_FINISHED", "true");
            LocalBroadcastManager.getInstance(uploadThread.service).sendBroadcast(broadcast);

            // Let the upload handler start the upload
            UploadService.uploadHandler.requestCredentials();
        } catch (Exception err) {
            boolean uploading = UploadService.isUploading;
            Logger.log("UploadService", "Error: " + err.getMessage());
            err.printStackTrace();
            // The handler is preferred when present, since it can run its own failure handling.
            if (uploadThread.upload != null && UploadService.uploadHandler != null) {
                UploadService.uploadHandler.handleFailure();
            } else if (uploadThread.upload != null) {
                AbstractUploadHandler.markUploadFailed(uploadThread.upload);
            }
        }
    }

    public void compressImage(
            Uri fileUri, File fileProcessed, ImageProcessingLimits compressionLimit, BitmapFactory.Options options
    ) throws IOException, InterruptedException, ExecutionException {
        RequestOptions requestOptions = new RequestOptions()
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Resizes only when a side is over the limit. Smaller images keep their size and are only
        // recompressed.
        if (options.outWidth > compressionLimit.getMaxSide() || options.outHeight > compressionLimit.getMaxSide()) {
            // Resize the image down to the max side
            requestOptions = new RequestOptions().override(
                    compressionLimit.getMaxSide(),
                    compressionLimit.getMaxSide()
            ).downsample(DownsampleStrategy.CENTER_INSIDE).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Blocks the calling thread until the bitmap is decoded, so this must not run on the main
        // thread.
        Bitmap image = Glide.with(context).asBitmap().load(fileUri).apply(requestOptions).submit().get();

        try (FileOutputStream fileoutputstream = new FileOutputStream(fileProcessed)) {
            // Always writes a JPEG, whatever the source format.
            image.compress(Bitmap.CompressFormat.JPEG, compressionLimit.getCompression(), fileoutputstream);
            fileoutputstream.flush();
        } catch (IOException e) {
            image.recycle();
            throw e;
        }

        final HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("width", image.getWidth() + "");
        eventParams.put("height", image.getHeight() + "");
        eventParams.put("sizeBytes", fileProcessed.length() + "");
        eventParams.put(
                "sizeMB", String.format(
                        Locale.ENGLISH,
                        "%.1f MB",
                        fileProcessed.length() / 1024f / 1024f
                )
        );
        AppController.getInstance().trackEvent("Expert: Image Processing - Processing Complete", eventParams);

        // Cleanup bitmap in memory
        image.recycle();

        Logger.log(tag, "Compressed image to " + fileProcessed.getPath());
    }

    /**
     * Broadcasts only when the progress value changes, to avoid repeating identical broadcasts.
     */
    public void broadcastProgress(int progress) {
        if (progress != AbstractUploadHandler.uploadCount) {
            Intent broadcast = new Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
                    .putExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS", progress);

            broadcast.putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_ID", upload.getId());

            // Add user id category
            broadcast.addCategory("USER_" + upload.getUserId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            // The last value is shared statically across all processors.
            AbstractUploadHandler.uploadCount = progress;
        }
    }
}
