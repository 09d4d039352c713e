package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.service.UploadService;
import com.lornera.greenfly.sql.Upload;

import analytics.AppController;
import app.ui.handlers.ContentRequestAdapter;

/**
 * Tap on a response that is still uploading (kind 2, a row of the request's response list): after
 * confirmation the transfer is cancelled, the upload removed and the list refreshed.
 */
public final class UploadCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final ContentRequestAdapter adapter;
    public final Upload upload;

    public UploadCancelClickListener(int kind, ContentRequestAdapter adapter, Upload upload) {
        this.kind = kind;
        this.adapter = adapter;
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.context)
                .setMessage(R.string.delete_upload_desc)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    AppController.getInstance().trackEvent("Expert: View Question - Queued Alert - Delete Upload");
                    UploadService.cancelUploadTransfer(adapter.activity, upload);
                    upload.delete();
                    adapter.refreshList();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
