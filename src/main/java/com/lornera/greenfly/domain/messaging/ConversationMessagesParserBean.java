/*
 * Extends ElementParserBean with four values for one conversation: the Conversation, a List of
 * Message objects, an oldest value kept as a String, and a Set of Participant. All are plain
 * references that stay null until set, and the setters store the collections as given, so later
 * changes to a passed list or set show through the getters.
 */
package com.lornera.greenfly.domain.messaging;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.messaging.Conversation;
import com.lornera.greenfly.model.messaging.Message;
import com.lornera.greenfly.model.messaging.Participant;

import java.util.List;
import java.util.Set;

public class ConversationMessagesParserBean extends ElementParserBean {
    
    private Conversation conversation;
    private List<Message> messages;
    /**
     * oldest is kept as raw text; nothing here parses or compares it.
     */
    private String oldest;
    /**
     * Because participants is a Set, whether two participants count as duplicates depends on
     * Participant's equals and hashCode.
     */
    private Set<Participant> participants;
    
    public Conversation getConversation() {
        return conversation;
    }
    
    public List<Message> getMessages() {
        return messages;
    }
    
    public String getOldest() {
        return oldest;
    }
    
    public Set<Participant> getParticipants() {
        return participants;
    }
    
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
    
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
    
    public void setOldest(String oldest) {
        this.oldest = oldest;
    }
    
    public void setParticipants(Set<Participant> participants) {
        this.participants = participants;
    }
    
}
