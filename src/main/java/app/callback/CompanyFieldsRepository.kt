package app.callback

import android.content.Context
import app.gallery.graphql.CompanyUserFieldsQuery
import app.graphql.ConversationRepository
import com.lornera.greenfly.domain.graphql.CompanyUserFieldsResponse

/**
 * The company's user fields together with one user's values for them (CompanyUserFieldsQuery);
 * null when the response cannot be read.
 */
object CompanyFieldsRepository {
    suspend fun fetchFields(context: Context, companyId: String, userId: String): CompanyUserFieldsResponse? {
        val response = ConversationRepository.execute(context, CompanyUserFieldsQuery(userId, companyId), null)
        return ConversationRepository.parseResponse(response, CompanyUserFieldsResponse::class.java) as CompanyUserFieldsResponse?
    }
}
