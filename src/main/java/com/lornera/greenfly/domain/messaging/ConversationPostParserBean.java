/*
 * Extends ElementParserBean with the four values of one posted message: its id, the sending
 * participant's id, the sent date and the text. All are Strings that stay null until set.
 */
package com.lornera.greenfly.domain.messaging;

import com.lornera.elementlib.domain.ElementParserBean;

public class ConversationPostParserBean extends ElementParserBean {
    
    private String id;
    private String participantId;
    /**
     * sentDate is stored as raw text; nothing here parses it or checks its format.
     */
    private String sentDate;
    private String text;
    
    public String getId() {
        return id;
    }

    public String getParticipantId() {
        return participantId;
    }
    
    public String getSentDate() {
        return sentDate;
    }
    
    public String getText() {
        return text;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }
    
    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }
    
    public void setText(String text) {
        this.text = text;
    }
        
}
