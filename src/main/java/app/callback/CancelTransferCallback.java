/*
 * Cancels a running S3 transfer once an S3 asset request succeeds. The bean's data is used to
 * build a TransferUtility, which cancels the transfer by its id, and UploadService.isUploading is
 * then cleared. On failure the bean is handed to the parent's fail handling after a cast, so a
 * bean that is not an S3AssetParserBean throws ClassCastException.
 */
package app.callback;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.S3AssetParserBean;
import com.lornera.greenfly.service.UploadService;

import core.common.tools.logging.Logger;

public final class CancelTransferCallback extends ElementCallback {
  public final Context context;
  /**
   * TransferUtility id of the transfer to cancel.
   */
  public final int transferId;

  public CancelTransferCallback(Context context, int transferId) {
    this.context = context;
    this.transferId = transferId;
  }

  @Override
  public final void fail(ElementParserBean bean) {
    super.fail((S3AssetParserBean) bean);
  }

  @Override
  public final void pass(ElementParserBean bean) {
    S3AssetParserBean s3AssetParserBean = (S3AssetParserBean) bean;
    TransferUtility localTransferUtility = UploadService.createTransferUtility(context, s3AssetParserBean);
    // When no utility can be built, nothing is cancelled and this is only logged. The uploading
    // flag below is still cleared.
    if (localTransferUtility != null)
    {
      Logger.debug("UploadService", "Going to cancel transferObserverId=" + transferId);
      localTransferUtility.cancel(transferId);
    }
    else
    {
      String str = "UploadService";
      String str1 = "Transfer utility is null";
      Logger.debug(str, str1);
    }
    synchronized (this) {
      UploadService.isUploading = false;
    }
  }
}
