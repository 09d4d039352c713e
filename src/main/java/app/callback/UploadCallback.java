/*
 * Finishes an upload once the server answers. On success it serializes the response to JSON,
 * records the first media id and deletes the upload record. It then either saves the local file to
 * the media store or deletes it, and removes a companion .png thumbnail. On failure it runs the
 * base error handling, clears the handler's transfer state and passes the failure on. finished()
 * sends the stored media id and JSON to the handler's finisher, so these carry real values only if
 * pass ran first.
 */
package app.callback;

import app.session.AppHelper;

import android.util.Log;

import analytics.AppController;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;
import app.core.MediaInserter;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.UploadParserBean;
import com.lornera.greenfly.model.UploadViewTracker;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.io.File;

/**
 * Callback for completing an upload
 */
public final class UploadCallback extends ElementCallback {
    /**
     * Stays null unless pass has run.
     */
    public String resultJson;
    /**
     * Stays 0 when the response lists no media ids.
     */
    public long mediaId;
    public final S3UploadHandler task;

    public UploadCallback(S3UploadHandler task) {
        this.task = task;
    }

    /**
     * Handles failure: logs it, clears the transfer state and fails the upload
     *
     * @param parser the result
     */
    @Override
    public void fail(ElementParserBean parser) {
        // The base class shows or tracks the error; a null parser is only logged there.
        super.fail((UploadParserBean)parser);
        Logger.log("A", "Error failed to complete the video");
        task.clearTransferState();
        task.handleFailure();
    }

    @Override
    public void finished() {
        super.finished();
        // The finisher is optional; without it no broadcast is sent.
        if (task.finisher != null) {
            task.finisher.broadcastFinished(mediaId, resultJson);
        }
    }

    /**
     * Handles success: stores the result, updates the view tracker and cleans up the source files
     *
     * @param parser the result {@link UploadParserBean}
     */
    @Override
    public void pass(ElementParserBean parser) {
        UploadParserBean uploadPB = (UploadParserBean)parser;
        // Send the response object over to broadcast
        Gson serializer = new Gson();
        resultJson = serializer.toJson(uploadPB);

        // Set the mediaId before we delete the upload so we can already send it back
        if (uploadPB.getContent() != null
                && uploadPB.getContent().getMediaIds() != null
                && uploadPB.getContent().getMediaIds().size() > 0) {
            // Only the first id is kept, e.g. ids [42, 57] give mediaId 42.
            mediaId = uploadPB.getContent().getMediaIds().get(0);
        }

        UploadViewTracker uploadViewTracker = UploadViewTracker.Companion.getTrackerByUploadId(task.upload.getId());
        if (uploadViewTracker != null) {
            Logger.log("A", "Found uploadViewTracker for upload " + task.upload.getId());

            // Set the media id
            if (uploadPB.getContent() != null
                    && uploadPB.getContent().getMediaIds() != null
                    && uploadPB.getContent().getMediaIds().size() > 0) {
                // The tracker gets a media id only when the response carried one.
                uploadViewTracker.setMediaId(mediaId);
            }
        }

        task.upload.delete();

        // Errors in the file cleanup are caught and logged, so the analytics event at the end
        // still fires.
        try {
            File videoFile = task.upload.getFile();
            if (AppHelper.checkFileExists(videoFile)) {
                // The file is kept and written to the gallery only when it did not come from the
                // camera roll and saving there was requested; otherwise it is deleted.
                if (!task.upload.getJsonExtraObj().isFromCameraRoll()
                        && task.upload.getJsonExtraObj().isSaveToCameraRoll()) {
                    MediaInserter fileWriter = new MediaStoreValues(0, task.upload);
                    File file = task.upload.getFile();
                    // Any file type other than VIDEO is saved as an image.
                    MediaType mediaType = (task.upload.getJsonExtraObj()
                            .getFileType() == FileType.VIDEO)
                            ? MediaType.VIDEO : MediaType.IMAGE;
                    fileWriter.saveToGallery(task.context, file, mediaType);
                } else {
                    Logger.log("A", "Deleting video " + videoFile.getName());
                    videoFile.delete();
                }
            } else {
                Logger.log("A", "Error video " + videoFile.getAbsolutePath() + " doesn't exist");
            }

            // The thumbnail path is the media file's absolute path plus ".png", e.g. clip.mp4
            // gives clip.mp4.png.
            File thumbnail = new File(task.upload.getFile().getAbsolutePath() + ".png");
            if (thumbnail.exists()) {
                Logger.log("A", "Deleting thumbnail " + thumbnail.getName());
                thumbnail.delete();
            } else {
                Logger.log("A", "Error thumbnail " + thumbnail.getPath() + " doesn't exist");
            }
        } catch (Exception err) {
            Log.d("A", "Failed to delete source file", err);
        }
        AppController.getInstance().trackEvent("Expert: Upload Finish", task.eventParams);
    }
}
