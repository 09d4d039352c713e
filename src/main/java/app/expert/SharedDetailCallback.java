/*
 * Handles the outcome of a server call in one of two modes chosen at construction. Mode 0 serves
 * the mark-as-viewed request from the activity feed: the target is an UploadsAdapter, and success
 * or failure is only logged with the item id. Any other mode treats the target as a
 * SharedDetailActivity. It takes the parsed Inbox and finds the share result and share whose ids
 * equal the given id. It then fills the activity's SharedDetailView with location, date, platform,
 * image, post text, link, statistics and account or congratulation notices, and finally makes that
 * view visible.
 */
package app.expert;

import android.view.View;
import app.callback.ElementCallback;
import app.data.parse.ViewStyler;
import app.inbox.UploadsAdapter;
import app.session.AppHelper;

import com.lornera.greenfly.R;
import core.common.tools.logging.Logger;
import app.ui.handlers.ShareTypeSwitchMaps;

import android.net.Uri;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.control.views.SharedDetailView;
import com.lornera.greenfly.domain.ShareDetailParserBean;
import com.lornera.greenfly.model.ImageDimensions;
import com.lornera.greenfly.model.Inbox;
import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.ShareResult;
import com.lornera.greenfly.model.UnifiedShare;
import com.lornera.greenfly.model.enums.PrettyTimeDelim;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.view.activity.SharedDetailActivity;

import java.util.Date;

public final class SharedDetailCallback extends ElementCallback {
    /**
     * 0 selects log-only handling for the viewed request; any other value fills the shared detail
     * view.
     */
    public final int mode;
    public final Object target;
    /**
     * In mode 0, the item id written into log lines; in other modes, the id used to find both the
     * share result and the share.
     */
    public final long id;

    public SharedDetailCallback(final Object target, final long id, final int mode) {
        this.mode = mode;
        this.target = target;
        this.id = id;
    }

    @Override
    public void fail(final ElementParserBean elementParserBean) {
        switch (this.mode) {
            case 0: {
                Logger.error(((UploadsAdapter)this.target).simpleName, "Error setting viewed id=" + this.id);
                return;
            }
            default: {
                super.fail(elementParserBean);
                return;
            }
        }
    }

    @Override
    public final void pass(final ElementParserBean elementParserBean) {
        switch (this.mode) {
            case 0: {
                Logger.debug(((UploadsAdapter)this.target).simpleName, "Activity set as viewed id=" + this.id);
                return;
            }
            default: {
                // For non-zero modes the parser bean is assumed to be a ShareDetailParserBean; any
                // other bean fails the cast.
                final Inbox content = ((ShareDetailParserBean)elementParserBean).getContent();
                final SharedDetailActivity sharedDetailActivity = (SharedDetailActivity)this.target;
                final SharedDetailView detailView = sharedDetailActivity.detailView;
                detailView.mInbox = content;
                // The id is stored on the view in bkTimeStamp, and the lookups below compare share
                // result ids and share ids against that field.
                detailView.bkTimeStamp = this.id;
                // If the inbox or its result list is null, every field is skipped, but the view is
                // still made visible at the end.
                if (detailView.mInbox != null && detailView.mInbox.getShareResults() != null) {
                    ShareResult result = null;
                    // The first result whose id matches is used.
                    for (final ShareResult next : detailView.mInbox.getShareResults()) {
                        if (next.getId() == detailView.bkTimeStamp) {
                            result = next;
                            break;
                        }
                    }
                    final String logTag = detailView.TAG;
                    if (result == null) {
                        Logger.debug(logTag, "Error no share result!");
                    }
                    else {
                        UnifiedShare share = null;
                        // This loop does not break, so if more than one share has the id, the last
                        // match is kept.
                        for (final UnifiedShare next2 : detailView.mInbox.getShares()) {
                            if (next2.getId() == detailView.bkTimeStamp) {
                                share = next2;
                            }
                        }
                        if (share == null) {
                            Logger.debug(logTag, "Error no unifiedShare found!");
                        }
                        else {
                            String location = result.getLocation();
                            // A result with no location falls back to the platform's pretty name
                            // from resources.
                            if (location == null) {
                                location = detailView.ctx.getString(share.getPlatform().getPrettyNameId());
                            }
                            detailView.binding.locationText.setText(detailView.getContext().getString(R.string.shared_detail_location_format, new Object[]{location}));
                            Date date = AppHelper.parseDate(detailView.ctx, result.getTimestamp());
                            // The date line is the result timestamp formatted with the slash
                            // delimiter, then a separator string, then the inbox company's name.
                            detailView.binding.dateText.setText(AppHelper.formatDateWithTime(detailView.ctx, date, PrettyTimeDelim.SLASH) + detailView.getContext().getString(R.string.shared_detail_date_separator) + detailView.mInbox.getCompany().getName());
                            // The switch map turns the platform ordinal into a case number. Cases
                            // 1 to 4 set the Facebook, X, Instagram or other name and color; a
                            // platform with no entry maps to 0 and leaves the text as it was.
                            switch (ShareTypeSwitchMaps.$SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[share.getPlatform().ordinal()]) {
                                case 1: {
                                    detailView.binding.platformText.setText(R.string.platform_name_facebook);
                                    detailView.binding.platformText.setTextColor(detailView.ctx.getColor(R.color.platform_facebook_blue));
                                    break;
                                }
                                case 2: {
                                    detailView.binding.platformText.setText(R.string.platform_name_x);
                                    detailView.binding.platformText.setTextColor(detailView.ctx.getColor(R.color.platform_x_black));
                                    break;
                                }
                                case 3: {
                                    detailView.binding.platformText.setText(R.string.platform_name_instagram);
                                    detailView.binding.platformText.setTextColor(detailView.ctx.getColor(R.color.platform_instagram_pink));
                                    break;
                                }
                                case 4: {
                                    detailView.binding.platformText.setText(R.string.platform_name_other);
                                    detailView.binding.platformText.setTextColor(detailView.ctx.getColor(R.color.platform_other_gray));
                                    break;
                                }
                            }
                            final ShareContent shareContent = detailView.mInbox.getShareContent();
                            // A null or empty image URL hides the image. Otherwise the view is
                            // sized from the stored dimensions first, then shown and given the
                            // URI.
                            if (shareContent.getImageUrl() == null || shareContent.getImageUrl().equals("")) {
                                detailView.binding.shareImage.setVisibility(View.GONE);
                            }
                            else {
                                ImageDimensions.setImageDimensions(detailView.binding.shareImage, shareContent.getImageDimensions());
                                detailView.binding.shareImage.setVisibility(View.VISIBLE);
                                detailView.binding.shareImage.setImageURI(Uri.parse(shareContent.getImageUrl()));
                            }
                            detailView.binding.postContentText.setText(result.getPostContent());
                            // The link block runs only when the result has a URL. It compares the
                            // Platform enum directly, so any platform other than Facebook, Twitter
                            // or Instagram gets the "other" text and color.
                            if (result.getUrl() != null) {
                                int colorValue = 0;
                                int platformNameRes = 0;
                                String s = null;
                                if (share.getPlatform() == Platform.FACEBOOK) {
                                    s = detailView.getContext().getString(R.string.shared_detail_platform_facebook);
                                    colorValue = R.color.platform_facebook_blue;
                                    platformNameRes = R.string.platform_name_facebook;
                                }
                                else if (share.getPlatform() == Platform.TWITTER) {
                                    s = detailView.getContext().getString(R.string.shared_detail_platform_x);
                                    colorValue = R.color.platform_x_black;
                                    platformNameRes = R.string.platform_name_x;
                                }
                                else if (share.getPlatform() == Platform.INSTAGRAM) {
                                    s = detailView.getContext().getString(R.string.shared_detail_platform_instagram);
                                    colorValue = R.color.platform_instagram_pink;
                                    platformNameRes = R.string.platform_name_instagram;
                                }
                                else {
                                    s = detailView.getContext().getString(R.string.shared_detail_platform_other);
                                    colorValue = R.color.platform_other_gray;
                                    platformNameRes = R.string.platform_name_other;
                                }
                                detailView.binding.linkPlatformText.setText(platformNameRes);
                                detailView.binding.linkPlatformText.setTextColor(detailView.ctx.getColor(colorValue));
                                detailView.binding.linkText.setTextColor(detailView.ctx.getColor(colorValue));
                                detailView.binding.linkText.setText(s);
                                ViewStyler.applyPressedColors(detailView.binding.linkButton, -2565928, -1);
                                // The link tap is handled by MediaUploadHolder in mode 3, which
                                // receives the view, the share and the result.
                                detailView.binding.linkButton.setOnClickListener(new MediaUploadHolder(detailView, share, result, 3));
                            }
                            // All three stat blocks are set visible first because the switch below
                            // only hides them; without this reset, blocks hidden by an earlier run
                            // would stay hidden for a platform that has more stats.
                            detailView.binding.firstStatLayout.setVisibility(View.VISIBLE);
                            detailView.binding.secondStatLayout.setVisibility(View.VISIBLE);
                            detailView.binding.thirdStatLayout.setVisibility(View.VISIBLE);
                            // Case 1 fills all three stats, cases 2 and 3 fill two and hide the
                            // third, and case 4 hides all three. For example, case 2 labels the
                            // second stat as retweets and fills it with the retweet count.
                            switch (ShareTypeSwitchMaps.$SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[share.getPlatform().ordinal()]) {
                                case 1: {
                                    detailView.binding.firstStatLabel.setText(R.string.shared_detail_stat_likes);
                                    detailView.binding.secondStatLabel.setText(R.string.shared_detail_stat_comments);
                                    detailView.binding.thirdStatLabel.setText(R.string.shared_detail_stat_shares);
                                    detailView.binding.firstStatValue.setText("" + result.getLikes());
                                    detailView.binding.secondStatValue.setText("" + result.getShares());
                                    detailView.binding.thirdStatValue.setText("" + result.getComments());
                                    break;
                                }
                                case 3: {
                                    detailView.binding.thirdStatLayout.setVisibility(View.GONE);
                                    detailView.binding.firstStatLabel.setText(R.string.shared_detail_stat_likes);
                                    detailView.binding.secondStatLabel.setText(R.string.shared_detail_stat_shares);
                                    detailView.binding.firstStatValue.setText("" + result.getLikes());
                                    detailView.binding.secondStatValue.setText("" + result.getComments());
                                    break;
                                }
                                case 2: {
                                    detailView.binding.thirdStatLayout.setVisibility(View.GONE);
                                    detailView.binding.firstStatLabel.setText(R.string.shared_detail_stat_likes);
                                    detailView.binding.secondStatLabel.setText(R.string.shared_detail_stat_retweets);
                                    detailView.binding.firstStatValue.setText("" + result.getLikes());
                                    detailView.binding.secondStatValue.setText("" + result.getRetweets());
                                    break;
                                }
                                case 4: {
                                    detailView.binding.firstStatLayout.setVisibility(View.GONE);
                                    detailView.binding.secondStatLayout.setVisibility(View.GONE);
                                    detailView.binding.thirdStatLayout.setVisibility(View.GONE);
                                    break;
                                }
                            }
                            // Case 4 hides the updated time, view count and divider. Every other
                            // case, an unmapped platform included, shows the updated time with the
                            // "at" delimiter and the view count.
                            switch (ShareTypeSwitchMaps.$SwitchMap$com$lornera$greenfly$model$graphql$enums$Platform[share.getPlatform().ordinal()]) {
                                case 4: {
                                    detailView.binding.updatedIcon.setVisibility(View.GONE);
                                    detailView.binding.updatedText.setVisibility(View.GONE);
                                    detailView.binding.viewsText.setVisibility(View.GONE);
                                    detailView.binding.statsDivider.setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    date = AppHelper.parseDate(detailView.ctx, result.getUpdated());
                                    detailView.binding.updatedText.setText(detailView.getContext().getString(R.string.shared_detail_updated_prefix) + AppHelper.formatDateWithTime(detailView.ctx, date, PrettyTimeDelim.AT));
                                    detailView.binding.viewsText.setText(detailView.getContext().getString(R.string.shared_detail_views_format, new Object[]{result.getViews()}));
                                    break;
                                }
                            }
                            // The account error notice is shown only for platforms other than
                            // Instagram; for Instagram with an error, none of these views are
                            // touched.
                            if (result.isAccountUpdateError()) {
                                if (result.isAccountUpdateError() && share.getPlatform() != Platform.INSTAGRAM) {
                                    detailView.binding.accountErrorIcon.setVisibility(View.VISIBLE);
                                    detailView.binding.accountErrorText.setVisibility(View.VISIBLE);
                                    detailView.binding.congratulationsLayout.setVisibility(View.GONE);
                                }
                            }
                            else {
                                // With no error, both notices start hidden, and the
                                // congratulations block appears only when both its text and its
                                // image URL are non-null and non-empty.
                                detailView.binding.accountErrorIcon.setVisibility(View.GONE);
                                detailView.binding.accountErrorText.setVisibility(View.GONE);
                                detailView.binding.congratulationsLayout.setVisibility(View.GONE);
                                final String congratulationsImage = result.getCongratulationsImage();
                                final String congratulations = result.getCongratulations();
                                if (congratulations != null && !congratulations.equals("") && congratulationsImage != null && !congratulationsImage.equals("")) {
                                    detailView.binding.congratulationsLayout.setVisibility(View.VISIBLE);
                                    detailView.binding.congratulationsImage.setImageURI(Uri.parse(congratulationsImage));
                                    detailView.binding.congratulationsText.setText(congratulations);
                                }
                            }
                        }
                    }
                }
                // Runs whether or not a matching result and share were found.
                sharedDetailActivity.detailView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
