/*
 * Does three separate jobs behind one object: it sends a find-or-create conversation request,
 * summarises list preferences, and maps GraphQL response fields into data objects. Only map
 * depends on kind. openConversation hands this same instance to ConversationCallback, together
 * with the activity and the fragment, which may be null.
 */
package app.preference

import android.app.Activity
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.gallery.graphql.Gallery2
import app.gallery.graphql.GalleryData
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.SetUserCompanyFieldValuesData
import app.inbox.BaseLoadingFragment
import app.session.ConversationCallback
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest

/**
 * kind selects what map reads: 12 the data of GalleryQuery, any other kind the data of
 * SetCompanyUserFieldValuesMutation. It also opens conversations and sums up list preferences.
 */
class ChatLauncher(val kind: Int) : ResponseFieldMapper<Any?>, Preference.SummaryProvider<Preference> {

    /**
     * Builds the request with companyId and sends it as JSON. The reply goes to a
     * ConversationCallback tied to this activity and fragment.
     */
    fun openConversation(activity: Activity, fragment: BaseLoadingFragment?, companyId: String) {
        val applicationContext = activity.applicationContext
        val endpoint = ApiEndpoint.FIND_OR_CREATE_CONVERSATION
        // The request carries only the companyId variable. The whole request is turned into JSON
        // with Gson and set on the ApiRequest before callEndpoint runs, with null as the second
        // argument.
        val request = GqlRequest(applicationContext, endpoint).apply {
            addVariable("companyId", companyId)
        }

        with (ApiRequest(activity.applicationContext)) {
            setRequestJson2(Gson().toJson(request))
            callEndpoint(
                    endpoint,
                    null,
                    ConversationCallback(this@ChatLauncher, activity, fragment)
            )
        }
    }

    override fun provideSummary(preference: Preference) : CharSequence? {
        val listPreference = preference as ListPreference
        // TextUtils.isEmpty catches both a null entry and an empty one. The entry is null when no
        // value is chosen or when the value is not among the entries. In either case the summary
        // shows the not-set string.
        if (TextUtils.isEmpty(listPreference.entry)) {
            return preference.context.getString(R.string.preference_not_set)
        }

        return listPreference.entry
    }


    /**
     * For kind 12, the first GalleryData field is read as an object through MAPPER_19 and cast to
     * a nullable Gallery2. Any other kind reads the first SetUserCompanyFieldValuesData field as a
     * Boolean.
     */
    override fun map(reader: ResponseReader): Any? {
        when(kind) {
            12 -> {
                return GalleryData.FIELDS[0].let {
                    GalleryData(
                        reader.readObject<Any>(it, ResponseMapper.MAPPER_19) as Gallery2?
                    )
                }
            }

            else -> return SetUserCompanyFieldValuesData.FIELDS[0].let {
                SetUserCompanyFieldValuesData(
                    reader.readBoolean(it)
                )
            }
        }
    }

}
