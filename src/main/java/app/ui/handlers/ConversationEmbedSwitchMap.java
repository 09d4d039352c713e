/*
 * Maps the ordinals of three conversation embed types to the case numbers 1 to 3 for switch
 * statements; any constant not listed keeps 0 and matches no numbered case.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType;

// Ordinal lookup table used by enum switches
public abstract class ConversationEmbedSwitchMap {
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$ConversationEmbedType = new int[ConversationEmbedType.values().length];

   static {
      // Each entry has its own try block. If a constant is missing from the enum at runtime, its
      // NoSuchFieldError is caught and skipped, that slot stays 0, and the remaining entries still
      // fill in.
      try {
         $SwitchMap$com$lornera$greenfly$model$graphql$enums$ConversationEmbedType[ConversationEmbedType.MEDIA_REQUEST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$lornera$greenfly$model$graphql$enums$ConversationEmbedType[ConversationEmbedType.SHARE_REQUEST.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$lornera$greenfly$model$graphql$enums$ConversationEmbedType[ConversationEmbedType.MEDIA.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
