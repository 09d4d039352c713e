/*
 * Names the two kinds of media submission request this model uses: a response or a comment.
 */
package com.lornera.greenfly.model.enums;

public enum SubmitMediaRequestType {
    RESPONSE, COMMENT
}
