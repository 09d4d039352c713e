/*
 * Builds five ordinal-to-case tables for switches over share request types, attachment types,
 * share statuses, additional platforms and platforms. Each table is sized to its enum and filled
 * one constant per guarded step, with numbers starting at 1, before being published to its final
 * field. Unlisted constants keep 0.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.model.graphql.enums.AttachmentType;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.model.graphql.enums.ShareRequestType;
import com.lornera.greenfly.model.graphql.enums.ShareStatus;

// Ordinal lookup tables used by enum switches
public abstract class ShareTypeSwitchMaps {
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$ShareRequestType;
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$AttachmentType;
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$ShareStatus;
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$AdditionalPlatform;
   public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform;

   static {
      // ShareRequestType is numbered IMAGE 1, VIDEO 2, LINK 3; any other request type reads 0 and
      // matches no numbered case.
      int[] shareRequestTypes = new int[ShareRequestType.values().length];
      try {
         shareRequestTypes[ShareRequestType.IMAGE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         shareRequestTypes[ShareRequestType.VIDEO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         shareRequestTypes[ShareRequestType.LINK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$ShareRequestType = shareRequestTypes;
      // AttachmentType numbering starts with YOUTUBE as 1, so case 1 in a switch using this table
      // handles YouTube attachments, while IMAGE is case 3.
      int[] attachmentTypes = new int[AttachmentType.values().length];
      try {
         attachmentTypes[AttachmentType.YOUTUBE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         attachmentTypes[AttachmentType.VIDEO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         attachmentTypes[AttachmentType.IMAGE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$AttachmentType = attachmentTypes;
      // Only INITIATED and SHARED receive cases; every other share status reads 0.
      int[] shareStatuses = new int[ShareStatus.values().length];
      try {
         shareStatuses[ShareStatus.INITIATED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         shareStatuses[ShareStatus.SHARED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$ShareStatus = shareStatuses;
      // DOWNLOAD_DEVICE is the only numbered constant, so it is the only additional platform with
      // a case of its own.
      int[] additionalPlatforms = new int[AdditionalPlatform.values().length];
      try {
         additionalPlatforms[AdditionalPlatform.DOWNLOAD_DEVICE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$AdditionalPlatform = additionalPlatforms;
      // The Platform numbering here runs from FACEBOOK 1 to ADDITIONAL_PLATFORMS 5 and differs
      // from the other Platform tables. For example, INSTAGRAM is 3 here, 2 in PlatformSwitchMap2
      // and 1 in RuleSwitchMaps.
      int[] platforms = new int[Platform.values().length];
      try {
         platforms[Platform.FACEBOOK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.TWITTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.INSTAGRAM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         platforms[Platform.TIKTOK.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         // If ADDITIONAL_PLATFORMS is absent at runtime, its NoSuchFieldError is caught and
         // FACEBOOK through TIKTOK keep their cases 1 to 4.
         platforms[Platform.ADDITIONAL_PLATFORMS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform = platforms;
   }
}
