/*
 * Continuation object for the suspend function that fetches gallery downloaders. It holds the
 * latest result and the resume label, and when resumed it calls that function again with itself so
 * the function continues from its saved step.
 */
package app.ui.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity;

public final class GalleryDownloadContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final GalleryDownloadersActivity activity;

   public GalleryDownloadContinuation(GalleryDownloadersActivity activity, ContinuationImpl completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return GalleryDownloadersActivity.Companion.fetchDownloaders(this.activity, 0, null, this);
   }
}
