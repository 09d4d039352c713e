package com.lornera.greenfly.model;

import java.io.Serializable;

/**
 * An alert the server sends with an error: a heading, a message and one action (a label and the
 * link it opens).
 */
public class ErrorAlert implements Serializable {

    private String heading;
    private String message;
    private Action action;

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    public Action getAction() {
        return action;
    }

    public static class Action implements Serializable {
        private String label;
        private String action;

        public String getLabel() {
            return label;
        }

        public String getAction() {
            return action;
        }
    }
}
