/*
 * Maps the ordinals of three Platform constants to the case numbers 1 to 3 for switch statements;
 * every other platform keeps 0 and matches no numbered case.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.graphql.enums.Platform;

// Ordinal lookup table used by enum switches
public abstract class PlatformSwitchMap2 {
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform;

   static {
      int[] platforms = new int[Platform.values().length];
      try {
         platforms[Platform.TWITTER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.INSTAGRAM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.TIKTOK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      // The table is filled in a local array and assigned to the final field only after every
      // guarded entry has run.
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform = platforms;
   }
}
