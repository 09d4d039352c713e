package app.ui.handlers;

import com.lornera.greenfly.view.activity.GalleryDownloadersActivity;

/**
 * Resume state for the suspend function GalleryDownloadersActivity.fetchDownloaders.
 */
public final class GalleryDownloadContinuation extends ma.c_2 {
   public int label;
   public Object result;
   public final GalleryDownloadersActivity activity;

   public GalleryDownloadContinuation(GalleryDownloadersActivity activity, ma.c_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return GalleryDownloadersActivity.fetchDownloaders(this.activity, 0, null, this);
   }
}
