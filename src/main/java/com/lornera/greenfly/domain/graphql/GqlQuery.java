/*
 * Maps each constant to a fixed operation-name string, which is stored in query and returned by
 * getQuery. The string is set once in the constructor and never changes. $ENTRIES holds every
 * constant in declaration order and is built once when the class initializes. getEntries returns
 * that same list on each call, so walking all constants does not need values(), which builds a new
 * array every time it is called.
 */
package com.lornera.greenfly.domain.graphql;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GqlQuery {
    /**
     * Most strings are the constant name in PascalCase, so ACTIVITY_COUNT gives "ActivityCount".
     * Some entries do not follow that pattern, so callers must use getQuery rather than converting
     * the constant name themselves.
     */
    ACTIVITY_COUNT("ActivityCount"),
    ADD_AND_REMOVE_MEDIA_TAGS("AddAndRemoveMediaTags"),
    ADD_MEDIA_TAGS("AddMediaTags"),
    ADD_MEDIA_TO_GALLERIES("AddMediaToGalleries"),
    ADD_USERS_TO_CONVERSATION("AddUsersToConversation"),
    ADD_APPROVAL_COMMENT("AddApprovalComment"),
    ANNOUNCEMENT("Announcement"),
    APPROVAL("Approval"),
    APPROVE_APPROVAL("ApproveApproval"),
    COMPANY("Company"),
    COMPANY_COLLECTION("CompanyCollection"),
    COMPANY_SELECTOR_RULES("CompanySelectorRules"),
    CONFIRM_SHARE("ConfirmShare"),
    CONVERSATION("Conversation"),
    CONVERSATION_COLLECTION("ConversationCollection"),
    CONVERSATION_EMBED("ConversationEmbed"),
    CONVERSATION_MESSAGE_COLLECTION("ConversationMessageCollection"),
    CONVERSATION_SEARCH("ConversationSearch"),
    /**
     * Every EVENT_SHORTCUT-named constant carries a string built on TalraRen rather than on its
     * own name. For example, CREATE_EVENT_SHORTCUT yields "CreateTalraRen" and EVENT_SHORTCUT
     * yields "TalraRen".
     */
    CREATE_EVENT_SHORTCUT("CreateTalraRen"),
    CREATE_GALLERY("CreateGallery"),
    CREATE_MEDIA_REQUEST("CreateMediaRequest"),
    CREATE_SHARE_REQUEST("CreateShareRequest"),
    CREATE_SOCIAL_PROFILE("CreateSocialProfile"),
    CREATE_TAG("CreateTag"),
    DELETE_ACCOUNT("DeleteAccount"),
    DELETE_ALL_MEDIA("DeleteAllMedia"),
    DELETE_EVENT_SHORTCUT("DeleteTalraRen"),
    DELETE_GALLERY("DeleteGallery"),
    DELETE_SOCIAL_PROFILE("DeleteSocialProfile"),
    DELETE_USER_PREFERENCE_KEY("DeleteUserPreferenceKey"),
    DISMISS_ANNOUNCEMENT("DismissAnnouncement"),
    EVENT_SHORTCUT("TalraRen"),
    EVENT_SHORTCUT_COLLECTION("TalraRenCollection"),
    EVENT_SHORTCUT_MEDIA_COLLECTION("TalraRenMediaCollection"),
    FIND_OR_CREATE_CONVERSATION("FindOrCreateConversation"),
    GALLERY("Gallery"),
    GALLERY_COLLECTION("GalleryCollection"),
    GALLERY_SHARES("GalleryShares"),
    GET_COMMON_TAGS_FOR_MEDIA("GetCommonTagsForMedia"),
    GROUP_COLLECTION("GroupCollection"),
    GROUP_MEMBER_COLLECTION("GroupMemberCollection"),
    INBOX_QUERY_CONTRIBUTOR("InboxQueryContributor"),
    INBOX_QUERY_MANAGER("InboxQueryManager"),
    INBOX_REFRESH_CHECK_CONTRIBUTOR("InboxRefreshCheckContributor"),
    INBOX_REFRESH_CHECK_MANAGER("InboxRefreshCheckManager"),
    INITIATE_SHARE("InitiateShare"),
    LINK_DETAIL("LinkDetail"),
    MANAGE_SHARED_USERS_IN_GALLERY("ManageSharedUsersInGallery"),
    MARK_ANNOUNCEMENTS_VIEWED("MarkAnnouncementsViewed"),
    MARK_CONVERSATIONS_READ("MarkConversationsRead"),
    MARK_GALLERY_VIEWED("MarkGalleryViewed"),
    MARK_MEDIA_AS_DOWNLOADED("MarkMediaAsDownloaded"),
    MARK_MEDIA_REQUEST_VIEWED("MarkMediaRequestViewed"),
    MARK_MEDIA_VIEWED("MarkMediaViewed"),
    MEDIA("Media"),
    MEDIA_COLLECTION("MediaCollection"),
    MEDIA_FEATURES("MediaFeatures"),
    MEDIA_REQUEST("MediaRequest"),
    MEDIA_SUMMARY_BY_DATE_COLLECTION("MediaSummaryByDateCollection"),
    MOVE_MEDIA_TO_GALLERIES("MoveMediaToGalleries"),
    MUTE_CONVERSATIONS("MuteConversations"),
    NOTIFICATION_PREFERENCE_FOR_CURRENT_USER("NotificationPreferenceForCurrentUser"),
    ORGANIZATION("Organization"),
    ORGANIZATION_COLLECTION("OrganizationCollection"),
    /**
     * Converting the name mechanically would give "OrganizationForEventcapture". The stored string
     * capitalizes Capture instead, which is another case where only getQuery gives the right
     * value.
     */
    ORGANIZATION_FOR_EVENTCAPTURE("OrganizationForEventCapture"),
    REMOVE_CONTRIBUTOR_FROM_MEDIA_REQUEST("RemoveContributorFromMediaRequest"),
    REMOVE_CONTRIBUTOR_FROM_SHARE_REQUEST("RemoveContributorFromShareRequest"),
    REMOVE_MEDIA_DELETE_REQUEST("RemoveMediaDeleteRequest"),
    REMOVE_MEDIA_FROM_GALLERY("RemoveMediaFromGallery"),
    REMOVE_MEDIA_TAGS("RemoveMediaTags"),
    REMOVE_USERS_FROM_CONVERSATION("RemoveUsersFromConversation"),
    REQUEST_MEDIA_DELETION("RequestMediaDeletion"),
    SET_GALLERY_THUMBNAIL("SetGalleryThumbnail"),
    /**
     * Declaration order sets ordinal() and the order of values() and getEntries(). The order here
     * is not alphabetical, for example REJECT_APPROVAL comes after SET_GALLERY_THUMBNAIL.
     * Inserting or moving a constant shifts the ordinal of every constant after it.
     */
    REJECT_APPROVAL("RejectApproval"),
    SET_USER_PREFERENCE_KEY("SetUserPreferenceKey"),
    SHARE_REQUEST("ShareRequest"),
    SHARED_USERS_FOR_GALLERY("SharedUsersForGallery"),
    SOCIAL_PROFILE_COLLECTION("SocialProfileCollection"),
    SYSTEM_CONFIG("SystemConfig"),
    TAG_COLLECTION("TagCollection"),
    UNIFIED_CHANNEL("UnifiedChannel"),
    UNMUTE_CONVERSATIONS("UnmuteConversations"),
    UPDATE_CONVERSATION("UpdateConversation"),
    UPDATE_EVENT_SHORTCUT("UpdateTalraRen"),
    UPDATE_GALLERY("UpdateGallery"),
    UPDATE_NOTIFICATION_PREFERENCE("UpdateNotificationPreference"),
    USER("User"),
    USER_COLLECTION("UserCollection"),
    USER_COLLECTION_FOR_GALLERY("UserCollectionForGallery"),
    USER_COLLECTION_FOR_GALLERY_CREATORS("UserCollectionForGalleryCreators"),
    VIEWED_COMPANY("ViewedCompany"),
    USER_COMPANY("UserCompany");

    /**
     * This is a read-only Kotlin list built from a single values() array when the class loads. Its
     * order matches declaration order.
     */
    private static final EnumEntries<GqlQuery> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * It is final and assigned only in the constructor, so each constant keeps the string it was
     * declared with.
     */
    private final String query;

    GqlQuery(String query) {
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }

    /**
     * Returns the cached $ENTRIES instance itself, so repeated calls do not allocate.
     */
    public static EnumEntries<GqlQuery> getEntries() {
        return $ENTRIES;
    }
}
