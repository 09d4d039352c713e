/*
 * Wraps a MinimumAppVersions value in content. Both classes implement Serializable, and the nested
 * class is static, so it can exist and be serialized without an outer bean.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class AppVersionBean extends ElementParserBean implements Serializable {
    private MinimumAppVersions content;

    public MinimumAppVersions getContent() {
        return content;
    }

    public void setContent(MinimumAppVersions content) {
        this.content = content;
    }

    /**
     * Holds one version string per platform. The strings are kept as plain text with no parsing or
     * comparison here, so any ordering of versions must be done by the caller.
     */
    public static class MinimumAppVersions implements Serializable{

        private String IOS_VERSION;
        private String ANDROID_VERSION;

        public String getANDROID_VERSION() {
            return ANDROID_VERSION;
        }

        public String getIOS_VERSION() {
            return IOS_VERSION;
        }

        public void setANDROID_VERSION(String ANDROID_VERSION) {
            this.ANDROID_VERSION = ANDROID_VERSION;
        }

        public void setIOS_VERSION(String iOS_VERSION) {
            this.IOS_VERSION = iOS_VERSION;
        }
    }

}
