package app.ui.handlers;

import com.lornera.greenfly.view.activity.ProfileActivity;

/**
 * Resume state for the suspend function ProfileActivity.fetchAiStatus.
 */
public final class ProfileContinuation extends ma.c_2 {
   public ProfileActivity savedActivity;
   public int label;
   public Object result;
   public final ProfileActivity activity;

   public ProfileContinuation(ProfileActivity activity, ma.c_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function
      this.label |= Integer.MIN_VALUE;
      return ProfileActivity.fetchAiStatus(this.activity, this);
   }
}
