/*
 * Pairs a Conversation with a User behind two getters; the class offers no setter or constructor
 * argument for either.
 */
package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

public final class ConversationSearchResult implements Serializable {
    public static final int $stable = 8;
    private Conversation conversation;
    private User user;

    public final Conversation getConversation() {
        return this.conversation;
    }

    public final User getUser() {
        return this.user;
    }
}
