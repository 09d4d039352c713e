/*
 * Carries a single AiUserStatus in content, read and written through a plain getter and setter,
 * alongside whatever ElementParserBean supplies.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.graphql.AiUserStatus;

public class AiAssistParserBean extends ElementParserBean {

    private AiUserStatus content;

    public AiUserStatus getContent() {
        return content;
    }

    public void setContent(AiUserStatus content) {
        this.content = content;
    }
}
