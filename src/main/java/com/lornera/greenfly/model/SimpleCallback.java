/*
 * No-argument callback that tells the receiver an event has happened.
 */
package com.lornera.greenfly.model;

public interface SimpleCallback {

    void execute();
}
