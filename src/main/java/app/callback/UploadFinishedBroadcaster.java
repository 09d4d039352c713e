/*
 * Ends an upload from the service's side. It broadcasts the final status with the upload and media
 * ids, clears UploadService.isUploading and the shared progress, and only then asks the service to
 * check for more uploads.
 */
package app.callback;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornera.greenfly.service.UploadService;

import com.google.gson.JsonObject;

public final class UploadFinishedBroadcaster {
  public final UploadThread uploadThread;

  public UploadFinishedBroadcaster(UploadThread uploadThread) {
    this.uploadThread = uploadThread;
  }

  public final void broadcastFinished(long mediaId, String status) {
    Intent intent = new Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD").putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_FINISHED", status);
    intent.putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_ID", this.uploadThread.upload.getId());
    intent.putExtra("com.lornera.greenfly.BROADCAST_MEDIA_ID", mediaId);
    JsonObject contentJson = this.uploadThread.upload.getContentJson();
    // The shortcut id extra is added only when the content JSON has that key. getAsString throws
    // if the value is not a primitive.
    if (contentJson != null && contentJson.has("talraRenId")) {
      intent.putExtra("com.lornera.greenfly.BROADCAST_EVENT_SHORTCUT_ID", contentJson.get("talraRenId").getAsString());
    }

    LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this.uploadThread.service);
    broadcaster.sendBroadcast(intent);
    synchronized(this) {
      UploadService.isUploading = false;
    }

    AbstractUploadHandler.lastBroadcastProgress = 0;
    this.uploadThread.service.checkUploads();
  }
}
