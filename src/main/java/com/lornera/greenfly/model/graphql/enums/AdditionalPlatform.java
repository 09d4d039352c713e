package com.lornera.greenfly.model.graphql.enums;

import com.lornera.greenfly.R;

/**
 * Share targets of a share request beyond the social platforms.
 */
public enum AdditionalPlatform {
    DOWNLOAD_DEVICE(R.string.additional_platform_download_device),
    MULTISHARE(R.string.additional_platform_multishare);

    private final int prettyNameId;

    AdditionalPlatform(int prettyNameId) {
        this.prettyNameId = prettyNameId;
    }

    public final int getPrettyNameId() {
        return this.prettyNameId;
    }
}
