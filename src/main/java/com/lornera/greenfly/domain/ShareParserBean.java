/*
 * Holds a platform id and a URL, both plain strings with no validation, alongside whatever
 * ElementParserBean carries.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class ShareParserBean extends ElementParserBean {
    private String platformId;
    private String url;

    public String getPlatformId() {
        return platformId;
    }

    public String getUrl() {
        return url;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
