package com.lornera.elementlib.domain;

import com.lornera.greenfly.model.ErrorAlert;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every parsed server response: the error fields that any REST or GraphQL reply may carry.
 * An errorCode of 0 with no errors means success.
 */
public class ElementParserBean implements Serializable {

    private int errorCode;
    private String errorMessage;
    private ErrorAlert errorAlert;
    private List<Error> errors;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorAlert getErrorAlert() {
        return errorAlert;
    }

    public List<Error> getErrors() {
        return errors;
    }

    /**
     * One GraphQL error of the reply.
     */
    public static class Error implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
