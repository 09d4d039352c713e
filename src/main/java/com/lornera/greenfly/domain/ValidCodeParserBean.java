/*
 * Carries a single ValidCode in content, with a plain getter and setter, alongside
 * ElementParserBean's own data.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.ValidCode;

public class ValidCodeParserBean extends ElementParserBean {
	private ValidCode content;

	public ValidCode getContent() {
		return content;
	}

	public void setContent(ValidCode content) {
		this.content = content;
	}
	
	
	
}
