package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

/**
 * Result of a password change: the new token that replaces the stored one.
 */
public class ChangePasswordParserBean extends ElementParserBean {
    private String token;

    public String getToken() {
        return token;
    }
}
