/*
 * Callback that receives one Inbox object when invoked.
 */
package com.lornera.greenfly.model;

public interface InboxCallback {

    void execute(Inbox inbox);
}
