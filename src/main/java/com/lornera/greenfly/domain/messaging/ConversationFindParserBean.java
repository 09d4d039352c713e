/*
 * Extends ElementParserBean with two values held in plain fields: a conversation id and a
 * ConversationEmbed. Each stays null until its setter runs, and the getters return exactly what
 * was stored.
 */
package com.lornera.greenfly.domain.messaging;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.graphql.ConversationEmbed;

public class ConversationFindParserBean extends ElementParserBean {
    
    private String conversationId;
    private ConversationEmbed embed;
    
    public String getConversationId() {
        return conversationId;
    }
    
    public ConversationEmbed getEmbed() {
        return embed;
    }
    
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
    
    public void setEmbed(ConversationEmbed embed) {
        this.embed = embed;
    }
    
}
