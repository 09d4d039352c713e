package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.HashMap;

/**
 * Response of the e-mail verification (verifyEmail); its content carries emailVerificationToken.
 */
public class OtpVerify extends ElementParserBean {
	private HashMap<String, Object> content = new HashMap<>();

	public HashMap<String, Object> getContent() {
		return content;
	}

	public void setContent(HashMap<String, Object> content) {
		this.content = content;
	}
}
