/*
 * Maps MediaStatus ordinals to fixed case numbers, 1 for DELETE_REQUESTED and 2 for DELETED, so
 * switches on the enum keep their labels if the constants are reordered; every other status stays
 * 0.
 */
package app.expert;

import com.lornera.greenfly.model.graphql.enums.MediaStatus;

public abstract class MediaStatusSwitchMap {

    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$MediaStatus = new int[MediaStatus.values().length];

    static {
        // If a constant is missing at runtime, the NoSuchFieldError is ignored and its slot stays
        // 0.
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$MediaStatus[MediaStatus.DELETE_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$MediaStatus[MediaStatus.DELETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
