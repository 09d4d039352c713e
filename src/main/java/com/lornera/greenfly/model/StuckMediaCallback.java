/*
 * Callback class whose delete, dismiss and upload hooks do nothing unless a subclass overrides
 * them.
 */
package com.lornera.greenfly.model;

public class StuckMediaCallback {

    public void delete() {

    }

    public void dismiss() {

    }

    public void upload() {

    }
}
