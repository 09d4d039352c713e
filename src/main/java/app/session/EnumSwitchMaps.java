/*
 * Maps enum constants to small fixed case numbers, so a switch can branch on
 * table[constant.ordinal()] instead of on the ordinal itself, which shifts if the enum is
 * reordered. Both tables are filled once in the static initializer: ActionPathType gets cases 1 to
 * 11 and Platform gets cases 1 to 4.
 */
package app.session;

import com.lornera.greenfly.model.enums.ActionPathType;
import com.lornera.greenfly.model.graphql.enums.Platform;

// Ordinal lookup tables used by switch statements over these enums
public abstract class EnumSwitchMaps {
    /**
     * Sized from values().length, so every ordinal is a valid index. Constants not mapped below
     * keep 0, which matches no case and falls to default. Example: SHARE_REQUEST reads 2 and
     * GALLERIES reads 10.
     */
    public static final int[] $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType = new int[ActionPathType.values().length];
    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform;

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time raises
        // NoSuchFieldError for that entry only, leaving its slot at 0 while the rest of the table
        // and class loading go on.
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.MEDIA_REQUEST_DETAILS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SHARE_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SHARE_DETAILS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.GALLERY_ASSET.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.MEDIA_VIEWER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.CONVERSATION_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.CONVERSATION.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SETTINGS.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SETTINGS_NOTIFICATIONS.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.GALLERIES.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.ANNOUNCEMENT.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        // Filled the same way: INSTAGRAM 1, TWITTER 2, FACEBOOK 3, TIKTOK 4. Any other Platform
        // reads 0.
        $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform = new int[Platform.values().length];
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.INSTAGRAM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.TWITTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.TIKTOK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
