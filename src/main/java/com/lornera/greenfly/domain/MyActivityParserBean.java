/*
 * Holds a list of MyActivity entries in content. The list is stored and returned exactly as given
 * and is null until set.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.MyActivity;

import java.util.List;

public class MyActivityParserBean extends ElementParserBean {
    private List<MyActivity> content;

    public List<MyActivity> getContent() {
        return content;
    }

    public void setContent(List<MyActivity> content) {
        this.content = content;
    }
}
