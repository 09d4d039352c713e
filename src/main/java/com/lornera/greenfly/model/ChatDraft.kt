/*
 * Keeps an unsent message and an optional embed for one conversation id; being Serializable, it
 * can be stored or passed as a whole.
 */
package com.lornera.greenfly.model

import com.lornera.greenfly.model.graphql.ConversationEmbed

import java.io.Serializable

class ChatDraft(var conversationId: String) : Serializable {
    var message: String? = null
    var embed: ConversationEmbed? = null
}
