package com.lornera.greenfly.model;

import app.session.GlobalData;

import android.content.Context;
import android.util.TypedValue;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lornera.greenfly.domain.LoginParserBean;
import com.lornera.greenfly.model.enums.BrandingType;
import com.lornera.greenfly.view.activity.MyApplication;

/**
 * Maps the active branding to resource ids for colors, theme and launcher icon.
 */
public class BrandingSchema {

    public static final String BRANDING_COLOR = "branding_color";
    public static final String BRANDING_COLOR_PRESSED = "branding_color_pressed";
    public static final String BRANDING_BACKGROUND = "branding_background";
    public static final String BRANDING_ALTERNATE_BACKGROUND = "branding_alternate_background";
    public static final String BRANDING_ALTERNATE_FONT = "branding_alternate_font_color";
    public static final String BRANDING_TABBAR = "branding_tabbar";
    public static final String BRANDING_TOOLBAR = "branding_toolbar";

    private static BrandingType BRANDING_TYPE;
    private static BrandingType BRANDING_TYPE_APP_ICON;

    public static int getColorId(String name) {
        return getColorId(name, getBrandingType());
    }

    public static int getTheme() {
        return getTheme(getBrandingType());
    }

    // Returns the color resource id for the given branding key; falls back to the default branding colors
    public static int getColorId(String name, BrandingType type) {

        // A key missing from a branding's switch falls through to the default table, so PSG has no
        // alternate font entry and uses the default one.
        if (type == BrandingType.PSG) {
            switch (name) {
                case BRANDING_COLOR:
                    return 2131100512;
                case BRANDING_COLOR_PRESSED:
                    return 2131100513;
                case BRANDING_BACKGROUND:
                case BRANDING_ALTERNATE_BACKGROUND:
                    return 2131100511;
                case BRANDING_TABBAR:
                    return 2131100514;
                case BRANDING_TOOLBAR:
                    return 2131100515;
            }

        } else if (type == BrandingType.BUNDESLIGA) {
            switch (name) {
                case BRANDING_COLOR:
                    return 2131099697;
                case BRANDING_COLOR_PRESSED:
                    return 2131099698;
                case BRANDING_BACKGROUND:
                    return 2131099696;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return 2131099694;
                case BRANDING_ALTERNATE_FONT:
                    return 2131099695;
                case BRANDING_TABBAR:
                    return 2131099699;
                case BRANDING_TOOLBAR:
                    return 2131099700;
            }

        } else if (type == BrandingType.DODGERSATHOME) {
            switch (name) {
                case BRANDING_COLOR:
                    return 2131099756;
                case BRANDING_COLOR_PRESSED:
                    return 2131099757;
                case BRANDING_BACKGROUND:
                    return 2131099755;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return 2131099753;
                case BRANDING_ALTERNATE_FONT:
                    return 2131099754;
                case BRANDING_TABBAR:
                    return 2131099758;
                case BRANDING_TOOLBAR:
                    return 2131099759;
            }

        } else if (type == BrandingType.IOC) {
            switch (name) {
                case BRANDING_COLOR:
                    return 2131099832;
                case BRANDING_COLOR_PRESSED:
                    return 2131099833;
                case BRANDING_BACKGROUND:
                    return 2131099831;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return 2131099829;
                case BRANDING_ALTERNATE_FONT:
                    return 2131099830;
                case BRANDING_TABBAR:
                    return 2131099834;
                case BRANDING_TOOLBAR:
                    return 2131099835;
            }

        } else if (type == BrandingType.UTR) {
            switch (name) {
                case BRANDING_COLOR:
                    return 2131100575;
                case BRANDING_COLOR_PRESSED:
                    return 2131100576;
                case BRANDING_BACKGROUND:
                    return 2131100574;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return 2131100572;
                case BRANDING_ALTERNATE_FONT:
                    return 2131100573;
                case BRANDING_TABBAR:
                    return 2131100577;
                case BRANDING_TOOLBAR:
                    return 2131100578;
            }

        }

        // Unknown keys return 0, which is not a valid resource id.
        switch (name) {
            case BRANDING_COLOR:
                return 2131099704;
            case BRANDING_COLOR_PRESSED:
                return 2131099705;
            case BRANDING_BACKGROUND:
            case BRANDING_ALTERNATE_BACKGROUND:
                return 2131099703;
            case BRANDING_ALTERNATE_FONT:
                return 2131099702;
            case BRANDING_TABBAR:
                return 2131099706;
            case BRANDING_TOOLBAR:
                return 2131099707;
            default:
                return 0;
        }
    }

    // Returns the style resource id of the theme for the given branding
    public static int getTheme(BrandingType type) {
        // Null or unlisted brandings get the default theme.
        if (type != null) {
            switch (type) {
                case PSG:
                    return 2131951959;
                case BUNDESLIGA:
                    return 2131951916;
                case DODGERSATHOME:
                    return 2131951927;
                case IOC:
                    return 2131951935;
                case UTR:
                    return 2131952443;
            }
        }
        return 2131951934;
    }

    // Returns the launcher icon resource id for the given branding
    public static int getAppIconFromBrandingType(BrandingType type) {
        // Throws NullPointerException on a null type, unlike getTheme.
        switch (type) {
            case PSG:
                return 2131231019;
            case BUNDESLIGA:
                return 2131230985;
            case DODGERSATHOME:
                return 2131230998;
            case IOC:
                return 2131231005;
            case UTR:
                return 2131231025;
            default:
                return 2131230977;
        }
    }

    /**
     * Cached after the first call; until login data is present it caches GREENFLY and won't
     * re-read login data later unless setBrandingType is called.
     */
    public static BrandingType getBrandingType() {

        if (BRANDING_TYPE != null) {
            return BRANDING_TYPE;
        }

        BRANDING_TYPE = BrandingType.GREENFLY;

        if (MyApplication.context != null) {
            LoginParserBean bean = GlobalData.getInstance(MyApplication.context).getLoginData();
            if (bean != null) {
                BRANDING_TYPE = bean.getBrandSchemaKey();
            }
        }
        return BRANDING_TYPE;
    }

    public static BrandingType getBrandingTypeAppIcon() {

        // Stays GREENFLY until setBrandingTypeAppIcon runs.
        if (BRANDING_TYPE_APP_ICON != null) {
            return BRANDING_TYPE_APP_ICON;
        }
        return BrandingType.GREENFLY;
    }

    public static int getThemeColor(Context context, int attr) {

        // Returns -1 when there's no context or attribute, but -1 is also a valid color (opaque
        // white).
        if (context == null || attr == 0) {
            return -1;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static int getThemeResourceId(Context context, int attr) {

        if (context == null || attr == 0) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Null resets to GREENFLY, so the cached value is never null after this call.
     */
    public static void setBrandingType(BrandingType brandingType) {
        BRANDING_TYPE = brandingType != null ? brandingType : BrandingType.GREENFLY;
    }

    /**
     * Picks the branding whose loading activity equals the server key, else GREENFLY.
     */
    public static void setBrandingTypeAppIcon(String serverKey) {

        BRANDING_TYPE_APP_ICON = BrandingType.GREENFLY;

        for (BrandingType type : BrandingType.values()) {
            if (type.getLoadingActivity().equals(serverKey)) {
                BRANDING_TYPE_APP_ICON = type;
                break;
            }
        }
    }

    /**
     * Needs MyApplication.context to be set, or it throws.
     */
    public static void setFABBranding(FloatingActionButton button) {

        Context mContext = MyApplication.context;

        int color = BrandingSchema.getColorId(BrandingSchema.BRANDING_COLOR);
        int pressedColor = BrandingSchema.getColorId(BrandingSchema.BRANDING_COLOR_PRESSED);

        button.setColorNormal(mContext.getResources().getColor(color));
        button.setColorPressed(mContext.getResources().getColor(pressedColor));
    }
}
