/*
 * Lookup tables from enum ordinals to small case numbers for switches over CompanyPermission and
 * ProgressType. CREATE_SHARE_REQUEST and SHIMMER map to 1, CREATE_MEDIA_REQUEST and NORMAL map to
 * 2, and every other constant maps to 0.
 */
package app.inbox;

import com.lornera.greenfly.model.enums.ProgressType;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;

public abstract class ProgressTypeSwitchMap {
    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$CompanyPermission;
    public static final int[] $SwitchMap$com$lornera$greenfly$model$enums$ProgressType;

    static {
        int[] permissionMap = new int[CompanyPermission.values().length];
        // Each entry is filled separately and a NoSuchFieldError is ignored, so a constant absent
        // from the enum at run time leaves its slot at 0.
        try {
            permissionMap[CompanyPermission.CREATE_SHARE_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionMap[CompanyPermission.CREATE_MEDIA_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lornera$greenfly$model$graphql$enums$CompanyPermission = permissionMap;
        int[] progressMap = new int[ProgressType.values().length];
        try {
            progressMap[ProgressType.SHIMMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            progressMap[ProgressType.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lornera$greenfly$model$enums$ProgressType = progressMap;
    }
}
