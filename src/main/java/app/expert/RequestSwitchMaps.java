/*
 * Builds two lookup tables indexed by enum ordinal. Platform's FACEBOOK, INSTAGRAM and TIKTOK map
 * to 1, 2 and 3, and Request.Type's MEDIA_REQUEST and SHARE_REQUEST map to 1 and 2.
 */
package app.expert;

import com.lornera.greenfly.model.graphql.Request;
import com.lornera.greenfly.model.graphql.enums.Platform;

public abstract class RequestSwitchMaps {
    /**
     * Every other constant keeps 0. Each assignment catches NoSuchFieldError, so a constant
     * missing at run time leaves its slot at 0 instead of failing the static initializer.
     */
    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform = new int[Platform.values().length];
    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$Request$Type;

    static {
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.INSTAGRAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[Platform.TIKTOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lornera$greenfly$model$graphql$Request$Type = new int[Request.Type.values().length];
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$Request$Type[Request.Type.MEDIA_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lornera$greenfly$model$graphql$Request$Type[Request.Type.SHARE_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
