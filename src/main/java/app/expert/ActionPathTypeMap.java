/*
 * Maps each ActionPathType constant's ordinal to a fixed case number from 1 to 6, so a switch can
 * branch on an int. The array is built once when the class is initialized.
 */
package app.expert;

import com.lornera.greenfly.model.enums.ActionPathType;

// Ordinal lookup table for switching over ActionPathType values
public abstract class ActionPathTypeMap {
    /**
     * Sized to the enum's constant count at runtime; any constant not assigned below keeps the
     * default 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType = new int[ActionPathType.values().length];

    static {
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.MEDIA_REQUEST_DETAILS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.MEDIA_VIEWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SHARE_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.SHARE_DETAILS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.CONVERSATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$enums$ActionPathType[ActionPathType.GALLERIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
