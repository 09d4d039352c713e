/*
 * Checked exception that carries a message and, optionally, the cause underneath it.
 */
package com.lornera.greenfly.exceptions;

public class LogException extends Exception {

    public LogException(String message){
        super(message);
    }

    public LogException(String message, Throwable cause){
        super(message, cause);
    }
}
