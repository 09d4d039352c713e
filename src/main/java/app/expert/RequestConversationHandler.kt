/*
 * Forwards a fetched conversation embed to the host card's findOrCreateConversation with required
 * set to true, using the request's company and creator ids.
 */
package app.expert

import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.service.endpoints.ConversationEmbedService

public class RequestConversationHandler(val host: RequestCardView, val request: Request): ConversationEmbedService() {
    override fun pass(embed: ConversationEmbed) {
        val target = request
        // Only share and media requests carry a company, so other request types or a null company
        // give an empty id.
        val companyId = (if (target is ShareRequest) target.company?.id else if (target is MediaRequest) target.company?.id else null) ?: ""

        host.findOrCreateConversation(companyId, RequestCardView.getCreatorId(target) ?:"",embed, true)
    }
}
