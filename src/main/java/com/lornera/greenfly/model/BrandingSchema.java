/*
 * Maps the app's active branding to color, theme and launcher icon resources. The active branding
 * lives in a static field, filled lazily from the saved login data or set directly, and the
 * one-argument lookups read it. A separate static field tracks which branding the launcher icon
 * uses, set by matching a server key. The helpers resolve theme attributes against a Context and
 * apply the branding colors to a floating action button.
 */
package com.lornera.greenfly.model;

import app.session.GlobalData;

import android.content.Context;
import android.util.TypedValue;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.LoginParserBean;
import com.lornera.greenfly.model.enums.BrandingType;
import com.lornera.greenfly.view.activity.MyApplication;

public class BrandingSchema {

    /**
     * These are the keys getColorId accepts; any other string returns 0.
     */
    public static final String BRANDING_COLOR = "branding_color";
    public static final String BRANDING_COLOR_PRESSED = "branding_color_pressed";
    public static final String BRANDING_BACKGROUND = "branding_background";
    public static final String BRANDING_ALTERNATE_BACKGROUND = "branding_alternate_background";
    public static final String BRANDING_ALTERNATE_FONT = "branding_alternate_font_color";
    public static final String BRANDING_TABBAR = "branding_tabbar";
    public static final String BRANDING_TOOLBAR = "branding_toolbar";

    /**
     * Cached active branding; null means not yet resolved, and getBrandingType fills it on first
     * use.
     */
    private static BrandingType BRANDING_TYPE;
    /**
     * Stays null until setBrandingTypeAppIcon runs; until then getBrandingTypeAppIcon reads
     * GREENFLY.
     */
    private static BrandingType BRANDING_TYPE_APP_ICON;

    public static int getColorId(String name) {
        return getColorId(name, getBrandingType());
    }

    public static int getTheme() {
        return getTheme(getBrandingType());
    }

    // Returns the color resource id for the given branding key; falls back to the default branding colors
    public static int getColorId(String name, BrandingType type) {

        // Each branding switch returns only the keys it defines; a missing key falls out of the if
        // chain to the default table, so PSG with BRANDING_ALTERNATE_FONT gets
        // branding_default_alternate_font. GREENFLY, null and other types use the default table
        // directly.
        if (type == BrandingType.PSG) {
            switch (name) {
                case BRANDING_COLOR:
                    return R.color.branding_riverside_color;
                case BRANDING_COLOR_PRESSED:
                    return R.color.branding_riverside_color_pressed;
                case BRANDING_BACKGROUND:
                // In this branding both background keys share one color.
                case BRANDING_ALTERNATE_BACKGROUND:
                    return R.color.branding_riverside_background;
                case BRANDING_TABBAR:
                    return R.color.branding_riverside_tabbar;
                case BRANDING_TOOLBAR:
                    return R.color.branding_riverside_toolbar;
            }

        } else if (type == BrandingType.BUNDESLIGA) {
            switch (name) {
                case BRANDING_COLOR:
                    return R.color.branding_league_color;
                case BRANDING_COLOR_PRESSED:
                    return R.color.branding_league_color_pressed;
                case BRANDING_BACKGROUND:
                    return R.color.branding_league_background;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return R.color.branding_league_alternate_background;
                case BRANDING_ALTERNATE_FONT:
                    return R.color.branding_league_alternate_font;
                case BRANDING_TABBAR:
                    return R.color.branding_league_tabbar;
                case BRANDING_TOOLBAR:
                    return R.color.branding_league_toolbar;
            }

        } else if (type == BrandingType.DODGERSATHOME) {
            switch (name) {
                case BRANDING_COLOR:
                    return R.color.branding_harbor_color;
                case BRANDING_COLOR_PRESSED:
                    return R.color.branding_harbor_color_pressed;
                case BRANDING_BACKGROUND:
                    return R.color.branding_harbor_background;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return R.color.branding_harbor_alternate_background;
                case BRANDING_ALTERNATE_FONT:
                    return R.color.branding_harbor_alternate_font;
                case BRANDING_TABBAR:
                    return R.color.branding_harbor_tabbar;
                case BRANDING_TOOLBAR:
                    return R.color.branding_harbor_toolbar;
            }

        } else if (type == BrandingType.IOC) {
            switch (name) {
                case BRANDING_COLOR:
                    return R.color.branding_summit_color;
                case BRANDING_COLOR_PRESSED:
                    return R.color.branding_summit_color_pressed;
                case BRANDING_BACKGROUND:
                    return R.color.branding_summit_background;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return R.color.branding_summit_alternate_background;
                case BRANDING_ALTERNATE_FONT:
                    return R.color.branding_summit_alternate_font;
                case BRANDING_TABBAR:
                    return R.color.branding_summit_tabbar;
                case BRANDING_TOOLBAR:
                    return R.color.branding_summit_toolbar;
            }

        } else if (type == BrandingType.UTR) {
            switch (name) {
                case BRANDING_COLOR:
                    return R.color.branding_meadow_color;
                case BRANDING_COLOR_PRESSED:
                    return R.color.branding_meadow_color_pressed;
                case BRANDING_BACKGROUND:
                    return R.color.branding_meadow_background;
                case BRANDING_ALTERNATE_BACKGROUND:
                    return R.color.branding_meadow_alternate_background;
                case BRANDING_ALTERNATE_FONT:
                    return R.color.branding_meadow_alternate_font;
                case BRANDING_TABBAR:
                    return R.color.branding_meadow_tabbar;
                case BRANDING_TOOLBAR:
                    return R.color.branding_meadow_toolbar;
            }

        }

        // This is the default table; an unknown name returns 0, which is never a valid resource
        // ID.
        switch (name) {
            case BRANDING_COLOR:
                return R.color.branding_default_color;
            case BRANDING_COLOR_PRESSED:
                return R.color.branding_default_color_pressed;
            case BRANDING_BACKGROUND:
            case BRANDING_ALTERNATE_BACKGROUND:
                return R.color.branding_default_background;
            case BRANDING_ALTERNATE_FONT:
                return R.color.branding_default_alternate_font;
            case BRANDING_TABBAR:
                return R.color.branding_default_tabbar;
            case BRANDING_TOOLBAR:
                return R.color.branding_default_toolbar;
            default:
                return 0;
        }
    }

    // Returns the style resource id of the theme for the given branding
    public static int getTheme(BrandingType type) {
        // A null type and any type without a case, GREENFLY included, fall through to the default
        // theme.
        if (type != null) {
            switch (type) {
                case PSG:
                    return R.style.Theme_Branding_Riverside;
                case BUNDESLIGA:
                    return R.style.Theme_Branding_League;
                case DODGERSATHOME:
                    return R.style.Theme_Branding_Harbor;
                case IOC:
                    return R.style.Theme_Branding_Summit;
                case UTR:
                    return R.style.Theme_Branding_Meadow;
            }
        }
        return R.style.Theme_Branding_Default;
    }

    // Returns the launcher icon resource id for the given branding
    public static int getAppIconFromBrandingType(BrandingType type) {
        // Types without their own icon, GREENFLY included, get ic_launcher_default.
        switch (type) {
            case PSG:
                return R.drawable.ic_launcher_riverside;
            case BUNDESLIGA:
                return R.drawable.ic_launcher_league;
            case DODGERSATHOME:
                return R.drawable.ic_launcher_harbor;
            case IOC:
                return R.drawable.ic_launcher_summit;
            case UTR:
                return R.drawable.ic_launcher_meadow;
            default:
                return R.drawable.ic_launcher_default;
        }
    }

    public static BrandingType getBrandingType() {

        if (BRANDING_TYPE != null) {
            return BRANDING_TYPE;
        }

        // Set before the lookup so that without a context or login data the result, and the cache,
        // is GREENFLY.
        BRANDING_TYPE = BrandingType.GREENFLY;

        if (MyApplication.context != null) {
            LoginParserBean bean = GlobalData.getInstance(MyApplication.context).getLoginData();
            if (bean != null) {
                // If the stored key is null, the cache is left null and the next call repeats this
                // lookup.
                BRANDING_TYPE = bean.getBrandSchemaKey();
            }
        }
        return BRANDING_TYPE;
    }

    /**
     * Falls back to GREENFLY without caching it, so the field stays null until
     * setBrandingTypeAppIcon runs.
     */
    public static BrandingType getBrandingTypeAppIcon() {

        if (BRANDING_TYPE_APP_ICON != null) {
            return BRANDING_TYPE_APP_ICON;
        }
        return BrandingType.GREENFLY;
    }

    /**
     * Resolves a theme attribute, following references, and returns its raw data, which for a
     * color attribute is the ARGB value. It returns -1 for a null context or attribute 0, and an
     * attribute missing from the theme leaves data at 0.
     */
    public static int getThemeColor(Context context, int attr) {

        if (context == null || attr == 0) {
            return -1;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Resolves the attribute the same way as getThemeColor but returns the resource ID it points
     * to. It returns 0 for a null context or attribute 0, and an unresolved attribute also leaves
     * resourceId at 0.
     */
    public static int getThemeResourceId(Context context, int attr) {

        if (context == null || attr == 0) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Null resets to GREENFLY, so after this call getBrandingType returns the given type without
     * reading login data.
     */
    public static void setBrandingType(BrandingType brandingType) {
        BRANDING_TYPE = brandingType != null ? brandingType : BrandingType.GREENFLY;
    }

    /**
     * Compares the server key with each type's loading activity in declaration order; the first
     * equal one wins, and no match leaves GREENFLY.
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
     * Reads the current branding's normal and pressed colors and applies them to the button; it
     * needs MyApplication.context to be set, since the context is dereferenced without a check.
     */
    public static void setFABBranding(FloatingActionButton button) {

        Context mContext = MyApplication.context;

        int color = BrandingSchema.getColorId(BrandingSchema.BRANDING_COLOR);
        int pressedColor = BrandingSchema.getColorId(BrandingSchema.BRANDING_COLOR_PRESSED);

        button.setColorNormal(mContext.getResources().getColor(color));
        button.setColorPressed(mContext.getResources().getColor(pressedColor));
    }
}
