/*
 * Continuation for the profile activity's AI status fetch. It stores the resume result and label,
 * and when resumed it calls fetchAiStatus again with itself so the suspend function continues from
 * where it stopped.
 */
package app.ui.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.lornera.greenfly.view.activity.ProfileActivity;

public final class ProfileContinuation extends ContinuationImpl {
   public ProfileActivity savedActivity;
   public int label;
   public Object result;
   public final ProfileActivity activity;

   public ProfileContinuation(ProfileActivity activity, ContinuationImpl completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return ProfileActivity.Companion.fetchAiStatus(this.activity, this);
   }
}
