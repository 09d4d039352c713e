/*
 * Carries a single Company in content, read and written through a plain getter and setter,
 * alongside whatever ElementParserBean supplies.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.Company;

public class AccountInviteCodeParserBean extends ElementParserBean {
    private Company content;

    public Company getContent() {
        return content;
    }

    public void setContent(Company content) {
        this.content = content;
    }


}
