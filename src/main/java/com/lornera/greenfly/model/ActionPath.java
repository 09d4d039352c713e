/*
 * Turns a deep-link path into a destination type, an optional company key and a list of ID
 * strings, all worked out once in the constructor by processPath. Paths beginning with "/app" are
 * checked for keywords in a fixed order, and the first keyword found decides the type and which
 * regex pulls out IDs. Paths beginning with "http" become a link, and anything else stays UNKNOWN.
 * Callers then read the result through getType, getCompany and the indexed getValue and
 * getLongValue, which return "" or 0 instead of failing when an ID is absent.
 */
package com.lornera.greenfly.model;

import core.common.tools.logging.Logger;

import com.lornera.greenfly.model.enums.ActionPathType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionPath implements Serializable {

    private static final long serialVersionUID = 2722271593934054493L;

    /**
     * Takes two %s slots, company then gallery ID: formatting with "acme" and "42" gives
     * "/app/company/acme/galleries/42", which this class parses back as GALLERIES with company
     * "acme" and values ["42"].
     */
    public static final String GALLERY_LINK_ACTION_PATH = "/app/company/%s/galleries/%s";

    /**
     * These are indexes into values; FIRST+1 is also used as regex group 1, since group 0 is the
     * whole match.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    private final String TAG = "ActionPath";

    private String path;
    private String company;

    public long getLongValue(){
        return getLongValue(FIRST);
    }

    public String getValue(){
        return getValue(FIRST);
    }

    /**
     * Returns 0 when the index is past the end or the ID does not parse as a long, such as "abc"
     * or a number beyond long range, so 0 also means missing.
     */
    public long getLongValue(int index) {

        if(values.size() > index){
            try {
                return Long.parseLong(values.get(index));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * An empty string, not null, marks an index past the end; GALLERY_ASSET and SHARE_DETAILS fill
     * SECOND as well, and the other types fill at most FIRST.
     */
    public String getValue(int index) {

        if(values.size() > index){
            return values.get(index);
        }
        return "";
    }


    /**
     * Holds IDs in the order they appear in the path; it stays empty when a pattern finds nothing,
     * so a type can be set while no ID is present.
     */
    private List<String> values = new ArrayList<>();
    private ActionPathType type = ActionPathType.UNKNOWN;

    public ActionPath(String path){
        this.path = path;
        processPath();
    }

    private void processPath(){

        if(path == null){
            type = ActionPathType.UNKNOWN;
            return;
        }
        if(path.startsWith("/app")) {

            // Both "company" and "companies" are accepted because [a-z]+ covers "y" and "ies"; \w+
            // stops at the next non-word character, so "/app/company/acme-co/inbox" yields company
            // "acme".
            if(path.contains("/app/company") || path.contains("/app/companies")){

                String pattern = "/app/compan[a-z]+/(\\w+)";
                Pattern companyPattern = Pattern.compile(pattern);
                Matcher result = companyPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        company = result.group(FIRST+1);
                    }
                }
            }

            // The order of these checks matters: a path holding several keywords takes the first
            // matching branch, so "/app/requests/5/media/9" becomes MEDIA_REQUEST_DETAILS, not
            // MEDIA_VIEWER.
            if(path.contains("inbox")){
                type = ActionPathType.INBOX;

            }else if(path.contains("/app/sso")){
                // An SSO path containing neither "success" nor "failure" keeps type UNKNOWN.
                if(path.contains("success")){
                    type = ActionPathType.SSO_SUCCESS;

                }else if(path.contains("failure")){
                    type = ActionPathType.SSO_ERROR;
                }

            }else if(path.contains("announcements")){

                type = ActionPathType.ANNOUNCEMENT;

                String pattern = "/app.*?/announcements/(\\w+)";
                Pattern announcementPattern = Pattern.compile(pattern);
                Matcher result = announcementPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        String id = result.group(FIRST+1);
                        values.add(id);
                    }
                }
            }else if(path.contains("galleries")){
                type = ActionPathType.GALLERIES;

                String pattern = "/app.*?/galleries/(\\w+)";
                Pattern galleryPattern = Pattern.compile(pattern);
                Matcher result = galleryPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        String id = result.group(FIRST+1);
                        values.add(id);
                    }
                }

                // Media nested in a gallery upgrades the type:
                // "/app/company/acme/galleries/42/media/7" becomes GALLERY_ASSET with values
                // ["42", "7"]. If "media" has no ID after it, the type stays GALLERIES.
                if(path.contains("media")) {

                    pattern = "media/(\\w+)";
                    Pattern mediaPattern = Pattern.compile(pattern);
                    result = mediaPattern.matcher(path);

                    if(result.find()){
                        if(result.group(FIRST+1) != null){
                            String id = result.group(FIRST+1);
                            type = ActionPathType.GALLERY_ASSET;
                            values.add(id);
                        }
                    }
                }
            }else if(path.contains("requests")){
                type = ActionPathType.MEDIA_REQUEST_DETAILS;

                String pattern = "/app.*?/requests/(\\w+)";
                Pattern requestPattern = Pattern.compile(pattern);
                Matcher result = requestPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        String id = result.group(FIRST+1);
                        values.add(id);
                    }
                }

            }else if(path.contains("media")){
                type = ActionPathType.MEDIA_VIEWER;

                String pattern = "/app.*?/media/(\\w+)";
                Pattern mediaPattern = Pattern.compile(pattern);
                Matcher result = mediaPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        String id = result.group(FIRST+1);
                        values.add(id);
                    }
                }
            }else if(path.contains("shares")){

                // A share result needs both IDs; if the pattern fails, the type is still
                // SHARE_DETAILS but values stays empty.
                if(path.contains("result")){
                    type = ActionPathType.SHARE_DETAILS;

                    String pattern = "/app.*?/shares/(\\w+)/result/(\\w+)";
                    Pattern sharesPattern = Pattern.compile(pattern);
                    Matcher result = sharesPattern.matcher(path);

                    if(result.find()){
                        if(result.group(FIRST+1) != null && result.group(FIRST+2) != null){
                            String shareId = result.group(FIRST+1);
                            String mediaId = result.group(FIRST+2);
                            values.add(shareId);
                            values.add(mediaId);
                        }
                    }
                }else {
                    type = ActionPathType.SHARE_REQUEST;

                    String pattern = "/app.*?/shares/(\\w+)";
                    Pattern sharesPattern = Pattern.compile(pattern);
                    Matcher result = sharesPattern.matcher(path);

                    if(result.find()){
                        if(result.group(FIRST+1) != null){
                            String id = result.group(FIRST+1);
                            values.add(id);
                        }
                    }
                }
            }else if(path.contains("conversations")){

                type = ActionPathType.CONVERSATION;

                String pattern = "/app.*?/conversations/(\\w+)";
                Pattern sharesPattern = Pattern.compile(pattern);
                Matcher result = sharesPattern.matcher(path);

                if(result.find()){
                    if(result.group(FIRST+1) != null){
                        String id = result.group(FIRST+1);
                        values.add(id);
                    }
                }else{
                    // With no ID after conversations, as in "/app/conversations", the path means
                    // the list rather than a single conversation.
                    type = ActionPathType.CONVERSATION_LIST;
                }
            }else if(path.contains("settings")){
                if(path.contains("notifications")){
                    type = ActionPathType.SETTINGS_NOTIFICATIONS;

                }else {
                    type = ActionPathType.SETTINGS;
                }
            }else {
                // The type stays UNKNOWN; only unrecognised "/app" paths are logged, and other
                // prefixes fall through without a log.
                Logger.log(TAG, "Unknown actionPath " + path);
            }
        }else if(path.startsWith("http")) {

            // "http" also matches "https"; the whole path is kept as the first value, so
            // getValue() returns the URL.
            type = ActionPathType.VIEW_LINK;
            values.add(path);
        }
    }

    public String getCompany() {
        return company;
    }


    public ActionPathType getType(){
        return type;
    }

    /**
     * These setters override the parsed result without touching values.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public void setType(ActionPathType type) {
        this.type = type;
    }
}
