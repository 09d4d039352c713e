package com.lornera.greenfly.model.graphql.enums;

import android.content.Context;

import com.lornera.greenfly.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where media is shared to: the app's package (with any other package the same app ships under)
 * and its display name. An empty package means no app has to be installed.
 */
public enum Platform {
    FACEBOOK("com.facebook.katana", R.string.platform_facebook),
    TWITTER("com.twitter.android", R.string.platform_twitter),
    INSTAGRAM("com.instagram.android", R.string.platform_instagram),
    TIKTOK("com.zhiliaoapp.musically", R.string.platform_tiktok, "com.ss.android.ugc.trill"),
    ADDITIONAL_PLATFORMS("", R.string.platform_additional),
    MORE_SHARE_OPTIONS("", R.string.platform_more_share_options);

    private final String packageName;
    private final int prettyNameId;
    private final List<String> additionalPackageNames;

    Platform(String packageName, int prettyNameId, String... additionalPackageNames) {
        this.packageName = packageName;
        this.prettyNameId = prettyNameId;
        this.additionalPackageNames = Collections.unmodifiableList(Arrays.asList(additionalPackageNames));
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final int getPrettyNameId() {
        return this.prettyNameId;
    }

    public final String getPrettyName(Context context) {
        return context.getString(this.prettyNameId);
    }

    public final List<String> additionalPackageNames() {
        return this.additionalPackageNames;
    }
}
