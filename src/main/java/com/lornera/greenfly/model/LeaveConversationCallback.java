/*
 * Callback pair that reports either that leaving a conversation was canceled or that the
 * conversation was left.
 */
package com.lornera.greenfly.model;

public interface LeaveConversationCallback {

    void canceled();
    void conversationLeft();
}
