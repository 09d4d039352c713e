/*
 * Maps each call the client makes to the server onto one constant that records where the call goes
 * and which class its reply is parsed into. Constants built from a path string are REST calls, and
 * each one picks its own DataType. Constants built from a GqlQuery always get an empty path and
 * DataType.graphql, and they carry the query object instead. The enum only stores these values and
 * exposes them through four getters. Filling path placeholders, choosing how to send the request
 * and parsing the reply are all left to the code that reads the constants.
 */
package app.callback;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.AccountInviteCodeParserBean;
import com.lornera.greenfly.domain.AiAssistParserBean;
import com.lornera.greenfly.domain.AppVersionBean;
import com.lornera.greenfly.domain.ChangePasswordParserBean;
import com.lornera.greenfly.domain.OtpVerify;
import com.lornera.greenfly.domain.LoginParserBean;
import com.lornera.greenfly.domain.MyActivityParserBean;
import com.lornera.greenfly.domain.NotificationStatusParserBean;
import com.lornera.greenfly.domain.S3AssetParserBean;
import com.lornera.greenfly.domain.ShareDetailParserBean;
import com.lornera.greenfly.domain.ShareParserBean;
import com.lornera.greenfly.domain.SharesParserBean;
import com.lornera.greenfly.domain.UploadParserBean;
import com.lornera.greenfly.domain.ValidCodeParserBean;
import com.lornera.greenfly.domain.graphql.ActivityCountResponse;
import com.lornera.greenfly.domain.graphql.AddApprovalCommentResponse;
import com.lornera.greenfly.domain.graphql.ApprovalResponse;
import com.lornera.greenfly.domain.graphql.AddMediaToGalleriesResponse;
import com.lornera.greenfly.domain.graphql.AddUsersToConversationResponse;
import com.lornera.greenfly.domain.graphql.AnnouncementResponse;
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse;
import com.lornera.greenfly.domain.graphql.CompanyResponse;
import com.lornera.greenfly.domain.graphql.CompanySelectorRulesResponse;
import com.lornera.greenfly.domain.graphql.ConversationCollectionResponse;
import com.lornera.greenfly.domain.graphql.ConversationEmbedResponse;
import com.lornera.greenfly.domain.graphql.ConversationMessageResponse;
import com.lornera.greenfly.domain.graphql.ConversationResponse;
import com.lornera.greenfly.domain.graphql.ConversationSearchResponse;
import com.lornera.greenfly.domain.graphql.CreateTalraRenResponse;
import com.lornera.greenfly.domain.graphql.CreateGalleryResponse;
import com.lornera.greenfly.domain.graphql.CreateMediaRequestResponse;
import com.lornera.greenfly.domain.graphql.CreateShareRequestResponse;
import com.lornera.greenfly.domain.graphql.CreateSocialProfileResponse;
import com.lornera.greenfly.domain.graphql.CreateTagResponse;
import com.lornera.greenfly.domain.graphql.DeleteAllMediaResponse;
import com.lornera.greenfly.domain.graphql.DeleteTalraRenResponse;
import com.lornera.greenfly.domain.graphql.DeleteGalleryResponse;
import com.lornera.greenfly.domain.graphql.DeleteSocialProfileResponse;
import com.lornera.greenfly.domain.graphql.DismissAnnouncementResponse;
import com.lornera.greenfly.domain.graphql.TalraRenCollectionResponse;
import com.lornera.greenfly.domain.graphql.TalraRenResponse;
import com.lornera.greenfly.domain.graphql.FindOrCreateConversationResponse;
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.domain.graphql.GalleryMediaResponse;
import com.lornera.greenfly.domain.graphql.GalleryResponse;
import com.lornera.greenfly.domain.graphql.GallerySharesResponse;
import com.lornera.greenfly.domain.graphql.GetCommonTagsForMediaResponse;
import com.lornera.greenfly.domain.graphql.GqlQuery;
import com.lornera.greenfly.domain.graphql.GroupCollectionResponse;
import com.lornera.greenfly.domain.graphql.GroupMemberCollectionResponse;
import com.lornera.greenfly.domain.graphql.InboxQueryResponse;
import com.lornera.greenfly.domain.graphql.InboxRefreshCheckResponse;
import com.lornera.greenfly.domain.graphql.LinkDetailResponse;
import com.lornera.greenfly.domain.graphql.ManageUsersInGalleryResponse;
import com.lornera.greenfly.domain.graphql.MediaCollectionResponse;
import com.lornera.greenfly.domain.graphql.MediaFeaturesResponse;
import com.lornera.greenfly.domain.graphql.MediaRequestResponse;
import com.lornera.greenfly.domain.graphql.MediaResponse;
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateResponse;
import com.lornera.greenfly.domain.graphql.MoveMediaToGalleriesResponse;
import com.lornera.greenfly.domain.graphql.NotificationPreferenceForCurrentUserResponse;
import com.lornera.greenfly.domain.graphql.OrganizationCollectionResponse;
import com.lornera.greenfly.domain.graphql.OrganizationResponse;
import com.lornera.greenfly.domain.graphql.RemoveMediaDeleteRequestResponse;
import com.lornera.greenfly.domain.graphql.RemoveMediaFromGalleryResponse;
import com.lornera.greenfly.domain.graphql.RemoveUsersFromConversationResponse;
import com.lornera.greenfly.domain.graphql.RequestMediaDeletionResponse;
import com.lornera.greenfly.domain.graphql.SetGalleryThumbnailResponse;
import com.lornera.greenfly.domain.graphql.ShareRequestResponse;
import com.lornera.greenfly.domain.graphql.SharedUsersForGalleryResponse;
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionResponse;
import com.lornera.greenfly.domain.graphql.SystemConfigResponse;
import com.lornera.greenfly.domain.graphql.TagCollectionResponse;
import com.lornera.greenfly.domain.graphql.UnifiedChannelResponse;
import com.lornera.greenfly.domain.graphql.UpdateConversationResponse;
import com.lornera.greenfly.domain.graphql.UpdateTalraRenResponse;
import com.lornera.greenfly.domain.graphql.UpdateGalleryResponse;
import com.lornera.greenfly.domain.graphql.UserCollectionForGalleryResponse;
import com.lornera.greenfly.domain.graphql.UserCollectionResponse;
import com.lornera.greenfly.domain.graphql.UserCompanyResponse;
import com.lornera.greenfly.domain.graphql.UserResponse;
import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean;
import com.lornera.greenfly.domain.messaging.ConversationFindParserBean;
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean;
import com.lornera.greenfly.domain.messaging.ConversationPostParserBean;
import com.lornera.greenfly.model.UserProfile;
import com.lornera.greenfly.service.endpoints.LoginService;

/**
 * The constants fall into two groups, one for each constructor. The first group passes a path, a
 * parse class and a DataType. The second passes a GqlQuery and a parse class. Which constructor a
 * constant uses decides whether getGqlQuery returns a query or null.
 */
public enum ApiEndpoint {
    /**
     * REST paths are relative, with no host and no leading slash. Several hold String.format-style
     * placeholders that stay unfilled here, so getEndpoint returns the raw template.
     */
    ACCOUNT_INVITECODE("account/inviteCode", AccountInviteCodeParserBean.class, app.callback.DataType.getDataFromServer),
    ACTIVITY("activity", MyActivityParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    /**
     * Uses the same path as ACTIVITY plus a before query parameter taken from one %s argument. It
     * shares MyActivityParserBean with ACTIVITY, so a later page parses exactly like the first
     * page.
     */
    ACTIVITY_BEFORE("activity?before=%s", MyActivityParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    /**
     * A %d placeholder accepts only an integral argument. If the template is filled with
     * String.format, passing the String "7" throws IllegalFormatConversionException, while passing
     * the int 7 gives "activity/7".
     */
    ACTIVITY_VIEWED("activity/%d", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    AIASSIST_HEADSHOT("aiAssist/headshot", AiAssistParserBean.class, app.callback.DataType.getDataFromServer),
    APP_VERSION("appVersion", AppVersionBean.class, app.callback.DataType.getDataFromServerHttpGet),
    CHANGE_PASSWORD("account/password", ChangePasswordParserBean.class, app.callback.DataType.getDataFromServer),
    CHANGE_PROFILE("profile", UserProfile.class, app.callback.DataType.getDataFromServer),
    CONTACT_US("contactUs", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    CONVERSATION_ARCHIVE("conversations/%s/archive", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * The conversation paths take the conversation identifier through %s, so a String or a number
     * both format without error.
     */
    CONVERSATION_DETAILS("conversations/%s/details", ConversationDetailsParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    /**
     * Takes two %s arguments in a fixed order: embedType first, then embedId. Supplying "gallery"
     * and 12 yields "conversations/find?embedType=gallery&embedId=12".
     */
    CONVERSATION_FIND("conversations/find?embedType=%s&embedId=%s", ConversationFindParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    CONVERSATION_LEAVE("conversations/%s/leave", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * CONVERSATION_MESSAGES and CONVERSATION_POST share the template "conversations/%s". They
     * differ only in DataType and parse class, so those fields, not the path, tell the two calls
     * apart.
     */
    CONVERSATION_MESSAGES("conversations/%s", ConversationMessagesParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    /**
     * The after and before variants add one more %s for the paging cursor after the conversation
     * identifier. All three read into ConversationMessagesParserBean.
     */
    CONVERSATION_MESSAGES_AFTER("conversations/%s?after=%s", ConversationMessagesParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    CONVERSATION_MESSAGES_BEFORE("conversations/%s?before=%s", ConversationMessagesParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    CONVERSATION_MUTE("conversations/%s/mute", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    CONVERSATION_POST("conversations/%s", ConversationPostParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * DEVICE_TYPE, FORGOT_PASSWORD and many other acknowledgement-style calls parse into
     * ElementParserBean. Changing that class therefore affects every constant that names it.
     */
    DEVICE_TYPE("deviceToken", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    FORGOT_PASSWORD("forgetPassword", ElementParserBean.class, app.callback.DataType.getDataFromServer),

    /**
     * Parses into LoginService.EntryLogin, a type nested in the login service rather than a bean
     * from the domain package. Edits to that service class change how this reply is read.
     */
    EMAIL_STATUS("emailStatus", LoginService.EntryLogin.class, app.callback.DataType.getDataFromServer),
    LOGIN("login", LoginParserBean.class, app.callback.DataType.getDataFromServer),
    NOTIFICATION_STATUS("notificationStatus", NotificationStatusParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * Reads into UserProfile, the same class CHANGE_PROFILE uses, but with a get-style DataType
     * and one %s for the profile identifier.
     */
    PROFILE("profiles/%s", UserProfile.class, app.callback.DataType.getDataFromServerHttpGet),
    /**
     * Uses %d, so the question identifier must be an integral value when the template is
     * formatted.
     */
    QUESTION_ARCHIVE("questions/%d/archive", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    QUESTION_VIEW_STATUS("questionViewStatus", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * All three asset calls parse into S3AssetParserBean. Only S3_ASSET takes an argument (the
     * mediaType value), while the other two paths are complete as written.
     */
    S3_ASSET("assets?mediaType=%s", S3AssetParserBean.class, app.callback.DataType.getDataFromServer),
    S3_ASSET_ANON("assets/anon", S3AssetParserBean.class, app.callback.DataType.getDataFromServer),
    S3_ASSET_CREDS_ONLY("assets?credentialsOnly=true", S3AssetParserBean.class, app.callback.DataType.getDataFromServer),
    SHARES("shares", SharesParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * SHARES_DETAILS and SHARE_ARCHIVE format the share identifier with %d, but SHARE_CONFIRM and
     * SHARE_INITIATED format it with %s. For example, String.format("shares/%d", "42") throws,
     * whereas String.format("shares/%s", 42) gives "shares/42".
     */
    SHARES_DETAILS("shares/%d", ShareDetailParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    SHARE_ARCHIVE("shares/%d/archive", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * The %s here fills a service name segment under account/services, not a share identifier,
     * even though the constant is named for shares.
     */
    SHARE_AUTHORIZE("account/services/%s", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    SHARE_CONFIRM("shares/%s/confirm", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    SHARE_INITIATED("shares/%s/initiated", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * SHARE_TIKTOK and SHARE_TWEET have fixed paths and both read into ShareParserBean.
     */
    SHARE_TIKTOK("social/tiktok/auth", ShareParserBean.class, app.callback.DataType.getDataFromServer),
    SHARE_TWEET("social/twitter", ShareParserBean.class, app.callback.DataType.getDataFromServer),
    UPDATED_TOS("termsOfService/%s", ElementParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * The path is empty, which matches the endpoint every GraphQL constant gets. Because DataType
     * is getDataFromServer and gqlQuery is null, those fields and not the path separate it from
     * the GraphQL group.
     */
    UPLOAD("", UploadParserBean.class, app.callback.DataType.getDataFromServer),
    /**
     * One of the few get-style calls with a query parameter. The code value is placed right after
     * "code=" exactly as it is passed to the formatter.
     */
    VALID_CODE("validCode?code=%s", ValidCodeParserBean.class, app.callback.DataType.getDataFromServerHttpGet),
    VERIFY_EMAIL("verifyEmail", OtpVerify.class, app.callback.DataType.getDataFromServer),


    /**
     * From here on, each constant names a GqlQuery and a response class. The second constructor
     * fixes the endpoint to "" and the DataType to graphql for all of them.
     */
    ACTIVITY_COUNT(GqlQuery.ACTIVITY_COUNT, ActivityCountResponse.class),
    /**
     * Mutations whose reply needs no specific shape reuse ElementParserBean, the same class the
     * REST acknowledgements use.
     */
    ADD_AND_REMOVE_MEDIA_TAGS(GqlQuery.ADD_AND_REMOVE_MEDIA_TAGS, ElementParserBean.class),
    ADD_MEDIA_TO_GALLERIES(GqlQuery.ADD_MEDIA_TO_GALLERIES, AddMediaToGalleriesResponse.class),
    ADD_MEDIA_TAGS(GqlQuery.ADD_MEDIA_TAGS, ElementParserBean.class),
    ADD_USERS_TO_CONVERSATION(GqlQuery.ADD_USERS_TO_CONVERSATION, AddUsersToConversationResponse.class),
    ADD_APPROVAL_COMMENT(GqlQuery.ADD_APPROVAL_COMMENT, AddApprovalCommentResponse.class),
    ANNOUNCEMENT(GqlQuery.ANNOUNCEMENT, AnnouncementResponse.class),
    APPROVAL(GqlQuery.APPROVAL, ApprovalResponse.class),
    APPROVE_APPROVAL(GqlQuery.APPROVE_APPROVAL, ElementParserBean.class),
    COMPANY(GqlQuery.COMPANY, CompanyResponse.class),
    COMPANY_COLLECTION(GqlQuery.COMPANY_COLLECTION, CompanyCollectionResponse.class),
    COMPANY_SELECTOR_RULES(GqlQuery.COMPANY_SELECTOR_RULES, CompanySelectorRulesResponse.class),
    CONFIRM_SHARE(GqlQuery.CONFIRM_SHARE, ElementParserBean.class),
    CONVERSATION(GqlQuery.CONVERSATION, ConversationResponse.class),
    CONVERSATION_COLLECTION(GqlQuery.CONVERSATION_COLLECTION, ConversationCollectionResponse.class),
    CONVERSATION_EMBED(GqlQuery.CONVERSATION_EMBED, ConversationEmbedResponse.class),
    CONVERSATION_MESSAGE_COLLECTION(GqlQuery.CONVERSATION_MESSAGE_COLLECTION, ConversationMessageResponse.class),
    CONVERSATION_SEARCH(GqlQuery.CONVERSATION_SEARCH, ConversationSearchResponse.class),
    CREATE_EVENT_SHORTCUT(GqlQuery.CREATE_EVENT_SHORTCUT, CreateTalraRenResponse.class),
    /**
     * The space before the opening parenthesis on this and a few nearby constants has no effect on
     * the declaration.
     */
    CREATE_GALLERY (GqlQuery.CREATE_GALLERY, CreateGalleryResponse.class),
    CREATE_MEDIA_REQUEST (GqlQuery.CREATE_MEDIA_REQUEST, CreateMediaRequestResponse.class),
    CREATE_SHARE_REQUEST (GqlQuery.CREATE_SHARE_REQUEST, CreateShareRequestResponse.class),
    CREATE_SOCIAL_PROFILE(GqlQuery.CREATE_SOCIAL_PROFILE, CreateSocialProfileResponse.class),
    CREATE_TAG (GqlQuery.CREATE_TAG, CreateTagResponse.class),
    DELETE_ACCOUNT(GqlQuery.DELETE_ACCOUNT, ElementParserBean.class),
    DELETE_ALL_MEDIA(GqlQuery.DELETE_ALL_MEDIA, DeleteAllMediaResponse.class),
    DELETE_EVENT_SHORTCUT(GqlQuery.DELETE_EVENT_SHORTCUT, DeleteTalraRenResponse.class),
    DELETE_GALLERY(GqlQuery.DELETE_GALLERY, DeleteGalleryResponse.class),
    DELETE_SOCIAL_PROFILE(GqlQuery.DELETE_SOCIAL_PROFILE, DeleteSocialProfileResponse.class),
    DELETE_USER_PREFERENCE_KEY(GqlQuery.DELETE_USER_PREFERENCE_KEY, ElementParserBean.class),
    DISMISS_ANNOUNCEMENT(GqlQuery.DISMISS_ANNOUNCEMENT, DismissAnnouncementResponse.class),
    EVENT_SHORTCUT(GqlQuery.EVENT_SHORTCUT, TalraRenResponse.class),
    EVENT_SHORTCUT_COLLECTION(GqlQuery.EVENT_SHORTCUT_COLLECTION, TalraRenCollectionResponse.class),
    /**
     * This shares TalraRenResponse with EVENT_SHORTCUT even though it uses a different query.
     * The result of the media-collection query must therefore fit the single-shortcut response
     * shape.
     */
    EVENT_SHORTCUT_MEDIA_COLLECTION(GqlQuery.EVENT_SHORTCUT_MEDIA_COLLECTION, TalraRenResponse.class),
    FIND_OR_CREATE_CONVERSATION(GqlQuery.FIND_OR_CREATE_CONVERSATION, FindOrCreateConversationResponse.class),
    GALLERY(GqlQuery.GALLERY, GalleryResponse.class),
    GALLERY_COLLECTION(GqlQuery.GALLERY_COLLECTION, GalleryCollectionResponse.class),
    /**
     * Sends the same GqlQuery.MEDIA as the MEDIA constant but reads the reply into
     * GalleryMediaResponse. One query result is therefore parsed into two shapes, and a change to
     * GqlQuery.MEDIA affects both constants.
     */
    GALLERY_MEDIA(GqlQuery.MEDIA, GalleryMediaResponse.class),
    /**
     * Pairs with MEDIA_COLLECTION in the same way: both send GqlQuery.MEDIA_COLLECTION, but this
     * constant parses into GalleryMediaCollectionResponse.
     */
    GALLERY_MEDIA_COLLECTION(GqlQuery.MEDIA_COLLECTION, GalleryMediaCollectionResponse.class),
    GALLERY_SHARES(GqlQuery.GALLERY_SHARES, GallerySharesResponse.class),
    GET_COMMON_TAGS_FOR_MEDIA(GqlQuery.GET_COMMON_TAGS_FOR_MEDIA, GetCommonTagsForMediaResponse.class),
    GROUP_COLLECTION(GqlQuery.GROUP_COLLECTION, GroupCollectionResponse.class),
    GROUP_MEMBER_COLLECTION(GqlQuery.GROUP_MEMBER_COLLECTION, GroupMemberCollectionResponse.class),
    /**
     * The contributor and manager variants send different queries but share one response class.
     * Both query results must therefore fit InboxQueryResponse, and likewise
     * InboxRefreshCheckResponse for the refresh-check pair.
     */
    INBOX_QUERY_CONTRIBUTOR(GqlQuery.INBOX_QUERY_CONTRIBUTOR, InboxQueryResponse.class),
    INBOX_QUERY_MANAGER(GqlQuery.INBOX_QUERY_MANAGER, InboxQueryResponse.class),
    INBOX_REFRESH_CHECK_CONTRIBUTOR(GqlQuery.INBOX_REFRESH_CHECK_CONTRIBUTOR, InboxRefreshCheckResponse.class),
    INBOX_REFRESH_CHECK_MANAGER(GqlQuery.INBOX_REFRESH_CHECK_MANAGER, InboxRefreshCheckResponse.class),
    INITIATE_SHARE(GqlQuery.INITIATE_SHARE, ElementParserBean.class),
    LINK_DETAIL(GqlQuery.LINK_DETAIL, LinkDetailResponse.class),
    MANAGE_SHARED_USERS_IN_GALLERY(GqlQuery.MANAGE_SHARED_USERS_IN_GALLERY, ManageUsersInGalleryResponse.class),
    MARK_ANNOUNCEMENTS_VIEWED(GqlQuery.MARK_ANNOUNCEMENTS_VIEWED, ElementParserBean.class),
    MARK_GALLERY_VIEWED(GqlQuery.MARK_GALLERY_VIEWED, ElementParserBean.class),
    MARK_CONVERSATIONS_READ(GqlQuery.MARK_CONVERSATIONS_READ, ElementParserBean.class),
    MARK_MEDIA_AS_DOWNLOADED(GqlQuery.MARK_MEDIA_AS_DOWNLOADED, ElementParserBean.class),
    MARK_MEDIA_REQUEST_VIEWED(GqlQuery.MARK_MEDIA_REQUEST_VIEWED, ElementParserBean.class),
    MARK_MEDIA_VIEWED(GqlQuery.MARK_MEDIA_VIEWED, ElementParserBean.class),
    MEDIA(GqlQuery.MEDIA, MediaResponse.class),
    MEDIA_COLLECTION(GqlQuery.MEDIA_COLLECTION, MediaCollectionResponse.class),
    MEDIA_FEATURES(GqlQuery.MEDIA_FEATURES, MediaFeaturesResponse.class),
    MEDIA_REQUEST(GqlQuery.MEDIA_REQUEST, MediaRequestResponse.class),
    MEDIA_SUMMARY_BY_DATE_COLLECTION(GqlQuery.MEDIA_SUMMARY_BY_DATE_COLLECTION, MediaSummaryByDateResponse.class),
    MOVE_MEDIA_TO_GALLERIES(GqlQuery.MOVE_MEDIA_TO_GALLERIES, MoveMediaToGalleriesResponse.class),
    MUTE_CONVERSATIONS(GqlQuery.MUTE_CONVERSATIONS, ElementParserBean.class),
    NOTIFICATION_PREFERENCE_FOR_CURRENT_USER(GqlQuery.NOTIFICATION_PREFERENCE_FOR_CURRENT_USER, NotificationPreferenceForCurrentUserResponse.class),
    ORGANIZATION(GqlQuery.ORGANIZATION, OrganizationResponse.class),
    ORGANIZATION_COLLECTION(GqlQuery.ORGANIZATION_COLLECTION, OrganizationCollectionResponse.class),
    /**
     * Sends its own query but reuses OrganizationResponse from ORGANIZATION, so the event-capture
     * query must return the same shape.
     */
    ORGANIZATION_FOR_EVENTCAPTURE(GqlQuery.ORGANIZATION_FOR_EVENTCAPTURE, OrganizationResponse.class),
    REMOVE_CONTRIBUTOR_FROM_MEDIA_REQUEST(GqlQuery.REMOVE_CONTRIBUTOR_FROM_MEDIA_REQUEST, ElementParserBean.class),
    REMOVE_CONTRIBUTOR_FROM_SHARE_REQUEST(GqlQuery.REMOVE_CONTRIBUTOR_FROM_SHARE_REQUEST, ElementParserBean.class),
    REMOVE_MEDIA_DELETE_REQUEST(GqlQuery.REMOVE_MEDIA_DELETE_REQUEST, RemoveMediaDeleteRequestResponse.class),
    REMOVE_MEDIA_FROM_GALLERY(GqlQuery.REMOVE_MEDIA_FROM_GALLERY, RemoveMediaFromGalleryResponse.class),
    REMOVE_MEDIA_TAGS(GqlQuery.REMOVE_MEDIA_TAGS, ElementParserBean.class),
    REMOVE_USERS_FROM_CONVERSATION(GqlQuery.REMOVE_USERS_FROM_CONVERSATION, RemoveUsersFromConversationResponse.class),
    REQUEST_MEDIA_DELETION(GqlQuery.REQUEST_MEDIA_DELETION, RequestMediaDeletionResponse.class),
    SET_GALLERY_THUMBNAIL(GqlQuery.SET_GALLERY_THUMBNAIL, SetGalleryThumbnailResponse.class),
    /**
     * REJECT_APPROVAL sits out of alphabetical order. Order matters only to code that relies on
     * ordinal() or values(); name-based lookup is unaffected.
     */
    REJECT_APPROVAL(GqlQuery.REJECT_APPROVAL, ElementParserBean.class),
    SET_USER_PREFERENCE_KEY(GqlQuery.SET_USER_PREFERENCE_KEY, ElementParserBean.class),
    SHARED_USERS_FOR_GALLERY(GqlQuery.SHARED_USERS_FOR_GALLERY, SharedUsersForGalleryResponse.class),
    SHARE_REQUEST(GqlQuery.SHARE_REQUEST, ShareRequestResponse.class),
    SOCIAL_PROFILE_COLLECTION(GqlQuery.SOCIAL_PROFILE_COLLECTION, SocialProfileCollectionResponse.class),
    SYSTEM_CONFIG(GqlQuery.SYSTEM_CONFIG, SystemConfigResponse.class),
    TAG_COLLECTION(GqlQuery.TAG_COLLECTION, TagCollectionResponse.class),
    UNIFIED_CHANNEL(GqlQuery.UNIFIED_CHANNEL, UnifiedChannelResponse.class),
    UNMUTE_CONVERSATIONS(GqlQuery.UNMUTE_CONVERSATIONS, ElementParserBean.class),
    UPDATE_CONVERSATION(GqlQuery.UPDATE_CONVERSATION, UpdateConversationResponse.class),
    UPDATE_EVENT_SHORTCUT(GqlQuery.UPDATE_EVENT_SHORTCUT, UpdateTalraRenResponse.class),
    UPDATE_GALLERY(GqlQuery.UPDATE_GALLERY, UpdateGalleryResponse.class),
    UPDATE_NOTIFICATION_PREFERENCE(GqlQuery.UPDATE_NOTIFICATION_PREFERENCE, ElementParserBean.class),
    USER(GqlQuery.USER, UserResponse.class),
    USER_COLLECTION(GqlQuery.USER_COLLECTION, UserCollectionResponse.class),
    USER_COLLECTION_FOR_GALLERY(GqlQuery.USER_COLLECTION_FOR_GALLERY, UserCollectionForGalleryResponse.class),
    /**
     * Shares UserCollectionForGalleryResponse with USER_COLLECTION_FOR_GALLERY while sending a
     * separate query.
     */
    USER_COLLECTION_FOR_GALLERY_CREATORS(GqlQuery.USER_COLLECTION_FOR_GALLERY_CREATORS, UserCollectionForGalleryResponse.class),
    USER_COMPANY(GqlQuery.USER_COMPANY, UserCompanyResponse.class),
    /**
     * The semicolon ends the constant list. A new constant goes before it and must match one of
     * the two constructor signatures.
     */
    VIEWED_COMPANY(GqlQuery.VIEWED_COMPANY, ElementParserBean.class);


    /**
     * Holds the relative path template for REST constants. GraphQL constants store "" here, so an
     * empty value alone does not mean GraphQL, because UPLOAD is also empty.
     */
    private String endpoint;
    /**
     * Declared with the raw Class type, so readers get no compile-time element type. Any cast of a
     * parsed object to a specific response type is unchecked.
     */
    private Class clazz;
    /**
     * Set by every constructor path: taken from the argument for REST constants and fixed to
     * graphql for query constants. It is therefore never null for any constant declared above.
     */
    private app.callback.DataType dataType;
    /**
     * Left at its default null by the REST constructor, so only constants built from a GqlQuery
     * hold a value here.
     */
    private GqlQuery gqlQuery;

    /**
     * Takes the DataType as given and never sets gqlQuery, which is why REST constants report null
     * from getGqlQuery.
     */
    ApiEndpoint(String endpoint, Class clazz, app.callback.DataType dataType) {
        this.endpoint = endpoint;
        this.clazz = clazz;
        this.dataType = dataType;
    }

    /**
     * Forces an empty endpoint and DataType.graphql regardless of the query. Callers therefore
     * have to read gqlQuery, not the path, for these constants.
     */
    ApiEndpoint(GqlQuery gqlQuery, Class clazz) {
        this.endpoint = "";
        this.clazz = clazz;
        this.dataType = app.callback.DataType.graphql;
        this.gqlQuery = gqlQuery;
    }

    /**
     * Returns the class the reply should be parsed into. Several constants return the same class,
     * so the value does not identify the constant.
     */
    public Class getClazz() {
        return clazz;
    }
    /**
     * Callers can branch on this value to choose between get-style, other REST and GraphQL
     * handling, since the endpoint alone is ambiguous.
     */
    public app.callback.DataType getDataType() { return dataType; }
    /**
     * Returns the unformatted template. The caller must supply placeholder arguments in order and
     * with matching types, such as integral values for %d.
     */
    public String getEndpoint() {
        return endpoint;
    }
    /**
     * Returns null for every constant built with the path constructor, so callers should check
     * getDataType or null before using the query.
     */
    public GqlQuery getGqlQuery() {
        return gqlQuery;
    }
}
