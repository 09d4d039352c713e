/*
 * Carries a single Inbox in content through a plain getter and setter, alongside
 * ElementParserBean's own data.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.Inbox;

public class ShareDetailParserBean extends ElementParserBean {
	private Inbox content;
	public Inbox getContent() {
		return content;
	}
	public void setContent(Inbox content) {
		this.content = content;
	}
	
	
	
}
