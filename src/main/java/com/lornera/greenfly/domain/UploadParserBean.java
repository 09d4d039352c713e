/*
 * Wraps an UploadBean in content, which carries a contact id, a list of media ids and a token.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;
import java.util.List;

public class UploadParserBean extends ElementParserBean implements Serializable {



    private UploadBean content;

    public UploadBean getContent() {
        return content;
    }

    public void setContent(UploadBean content) {
        this.content = content;
    }

    /**
     * Declared without static, so creating one needs an enclosing UploadParserBean. CONTACT_ID is
     * a primitive int that reads 0 when unset, while mediaIds and token stay null until set. The
     * list is stored and returned as given, not copied.
     */
    public class UploadBean implements Serializable{
        private int CONTACT_ID;
        private List<Long> mediaIds;
        private String token;

        public int getCONTACT_ID() {
            return CONTACT_ID;
        }

        public List<Long> getMediaIds() {
            return mediaIds;
        }

        public String getToken() {
            return token;
        }

        public void setCONTACT_ID(int CONTACT_ID) {
            this.CONTACT_ID = CONTACT_ID;
        }

        public void setMediaIds(List<Long> mediaIds) {
            this.mediaIds = mediaIds;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
