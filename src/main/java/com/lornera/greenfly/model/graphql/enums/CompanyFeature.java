/*
 * Flags for features a company may have turned on, one constant per feature with no attached data.
 * The names carry no serialization annotation, so valueOf or Gson's default enum mapping must
 * match each spelling exactly, and renaming a constant changes which input maps to it.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CompanyFeature {
    /**
     * This constant and the next differ only in WITHOUT versus WITH, so a lookup can easily pick
     * the wrong one.
     */
    ALLOW_ADVOCATE_MANAGE_UPLOADED_ASSET_TAGS_WITHOUT_TAG_CREATION,
    ALLOW_ADVOCATE_MANAGE_UPLOADED_ASSET_TAGS_WITH_TAG_CREATION,
    FACEBOOK_LINKOUT,
    HIGH_RES_IMAGE_PROCESSING,
    PLATFORM_TIKTOK,
    TIKTOK_LINKOUT,
    EVENT_CAPTURE_MODE,
    PUBLIC_GALLERIES,
    ADDITIONAL_PLATFORMS,
    BRANDING,
    COMPANY_TOS,
    CONTENT_REQUEST_EVENTS,
    CONTRIBUTOR_MANAGER,
    DAM_INTERFACE_ACTIVE,
    DASHBOARD_USERS_GALLERY_ENGAGEMENT_DISABLED,
    ENGAGE,
    FAN_ENGAGEMENT,
    GALLERY_INSTRUCTIONS,
    GROUP_EMAIL_ADD,
    INVITE_CODE_DOMAIN_LIMIT,
    PUBLISH_FTP,
    ROUTING_RULES,
    SAVE_TO_CAMERA_ROLL,
    SMS_SHARE_REQUESTS,
    VERIFIED_USERS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
