/*
 * Carries a login result: a LoginBean with the account's details in content, plus a token, an
 * invite code and a BrandingType. getBrandSchemaKey never returns null, because an unset brand
 * falls back to BrandingType.GREENFLY and that default is written into the field. LoginBean is a
 * non-static inner class, so each instance is tied to an enclosing LoginParserBean.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.enums.BrandingType;

import java.io.Serializable;

public class LoginParserBean extends ElementParserBean implements Serializable {


    private LoginBean content;
    /**
     * Kept on the outer bean, separate from LoginBean, which carries its own JSESSIONID string.
     */
    private String token;
    private String inviteCode;
    private BrandingType brandSchemaKey;


    /**
     * Lazy default: the first read with no brand set stores GREENFLY in the field, so later reads
     * and any serialization see GREENFLY. A later setBrandSchemaKey(null) therefore lasts only
     * until the next read.
     */
    public BrandingType getBrandSchemaKey() {
        if (brandSchemaKey == null)
            brandSchemaKey = BrandingType.GREENFLY;
        return brandSchemaKey;
    }

    public LoginBean getContent() {
        return content;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getToken() {
        return token;
    }

    public void setBrandSchemaKey(BrandingType brandSchemaKey) {
        this.brandSchemaKey = brandSchemaKey;
    }

    public void setContent(LoginBean content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Declared without static, so creating one needs an enclosing instance, as in outer.new
     * LoginBean(). Serializing a LoginBean also writes out that enclosing LoginParserBean through
     * the hidden reference.
     */
    public class LoginBean implements Serializable {

        /**
         * The IDs, STATUS and TYPE are primitive ints and the flags primitive booleans, so unset
         * values read as 0 and false rather than null.
         */
        private int ACCOUNT_ID;
        private String ACTIVATION_CODE;
        private boolean CAN_CHANGE_EMAIL_ADDRESS;
        private boolean CAN_CHANGE_PASSWORD;
        private int CONTACT_ID;
        private String EMAIL;
        private String FIRST_NAME;
        private String LAST_NAME;
        private String photo;
        private boolean IS_FIRST;
        private String JSESSIONID;
        /**
         * Both date fields are raw strings; nothing here parses them or checks their format.
         */
        private String LAST_LOGIN_DATES;
        private String REGISTER_DATES;
        private int STATUS;
        private int TYPE;

        public int getACCOUNT_ID() {
            return ACCOUNT_ID;
        }

        public String getACTIVATION_CODE() {
            return ACTIVATION_CODE;
        }

        public int getCONTACT_ID() {
            return CONTACT_ID;
        }

        public String getEMAIL() {
            return EMAIL;
        }


        public String getFIRST_NAME() {
            return FIRST_NAME;
        }

        public String getJSESSIONID() {
            return JSESSIONID;
        }


        public String getLAST_LOGIN_DATES() {
            return LAST_LOGIN_DATES;
        }

        public String getLAST_NAME() {
            return LAST_NAME;
        }

        public String getPhoto() {
            return photo;
        }

        public String getREGISTER_DATES() {
            return REGISTER_DATES;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public int getTYPE() {
            return TYPE;
        }

        public boolean isCAN_CHANGE_EMAIL_ADDRESS() {
            return CAN_CHANGE_EMAIL_ADDRESS;
        }

        public boolean isCAN_CHANGE_PASSWORD() {
            return CAN_CHANGE_PASSWORD;
        }

        public boolean isIS_FIRST() {
            return IS_FIRST;
        }

        public void setACCOUNT_ID(int aCCOUNT_ID) {
            ACCOUNT_ID = aCCOUNT_ID;
        }

        public void setACTIVATION_CODE(String aCTIVATION_CODE) {
            ACTIVATION_CODE = aCTIVATION_CODE;
        }

        public void setCAN_CHANGE_EMAIL_ADDRESS(boolean cAN_CHANGE_EMAIL_ADDRESS) {
            CAN_CHANGE_EMAIL_ADDRESS = cAN_CHANGE_EMAIL_ADDRESS;
        }

        public void setCAN_CHANGE_PASSWORD(boolean cAN_CHANGE_PASSWORD) {
            CAN_CHANGE_PASSWORD = cAN_CHANGE_PASSWORD;
        }

        public void setCONTACT_ID(int cONTACT_ID) {
            CONTACT_ID = cONTACT_ID;
        }

        public void setEMAIL(String eMAIL) {
            EMAIL = eMAIL;
        }

        public void setFIRST_NAME(String fIRST_NAME) {
            FIRST_NAME = fIRST_NAME;
        }

        public void setIS_FIRST(boolean iS_FIRST) {
            IS_FIRST = iS_FIRST;
        }

        public void setJSESSIONID(String jSESSIONID) {
            JSESSIONID = jSESSIONID;
        }

        public void setLAST_LOGIN_DATES(String lAST_LOGIN_DATES) {
            LAST_LOGIN_DATES = lAST_LOGIN_DATES;
        }


        public void setLAST_NAME(String lAST_NAME) {
            LAST_NAME = lAST_NAME;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setREGISTER_DATES(String rEGISTER_DATES) {
            REGISTER_DATES = rEGISTER_DATES;
        }

        public void setSTATUS(int sTATUS) {
            STATUS = sTATUS;
        }

        public void setTYPE(int tYPE) {
            TYPE = tYPE;
        }

    }
}
