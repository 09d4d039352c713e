/*
 * Acts as both a callback and a GraphQL response mapper. execute records an analytics event, while
 * map turns a response reader into a data object chosen by the flag fixed at construction. The
 * general branch walks each nested object with its own reader lambda and field table, reading
 * fields by index. It forces required values with !!, so a missing one throws
 * NullPointerException.
 */
package app.media.pipeline

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.lornera.greenfly.model.SimpleCallback
import app.gallery.graphql.MarkMediaAsUnfavoritedData
import app.data.parse.parseItem
import app.gallery.graphql.AiStatus
import app.gallery.graphql.Group2
import app.gallery.graphql.UserFieldsFragments
import com.apollographql.apollo.api.ResponseField
import app.gallery.graphql.ResponseMapper2
import app.gallery.graphql.UserQueryData
import app.gallery.graphql.CompanyCollection2
import app.gallery.graphql.CurrentUserInfo
import app.gallery.graphql.CurrentUserStatistics
import app.gallery.graphql.UserProfile2
import analytics.AppController

/**
 * event_flag picks what map reads: 13 the unfavorite-media result, any other flag UserQueryData.
 * execute logs the end of the rotate roadblock.
 */
class HideRotateCallback : SimpleCallback, ResponseFieldMapper<Any> {
    val event_flag: Int

    constructor(flag: Int) {
        event_flag = flag
    }
    override fun execute() {
        AppController.getInstance().logEvent("Expert: Camera - Rotate Screen Unblocked")


    }
    override fun map(reader: ResponseReader): Any {
        // Each branch returns from map directly, so the value of the when expression itself is
        // never used.
        return when(event_flag) {
            13 -> {
                return MarkMediaAsUnfavoritedData(
                        reader.readBoolean(MarkMediaAsUnfavoritedData.FIELDS[0])
                )
            }
            else -> {
                // Indices 0 to 3 of this table feed the profile, company collection, statistics
                // and current user, in that order; the company collection comes from a shared
                // mapper and is cast to a nullable type, so null passes but another type throws
                // ClassCastException.
                val fields = UserQueryData.FIELDS
                return UserQueryData(
                    userProfile = reader.readObject(fields[0]) { r ->
                        val f = UserProfile2.fields
                        // Only the first string is forced non-null here; group entries are read as
                        // objects and copied into an ArrayList, a null list stays null through
                        // ?.let, and the fragment at index 6 must parse to a non-null value.
                        UserProfile2(
                            r.readString(f[0])!!,
                            r.readString(f[1]),
                            r.readCustomType<Any>(f[2] as ResponseField.CustomTypeField),
                            r.readBoolean(f[3]),
                            r.readCustomType<Any>(f[4] as ResponseField.CustomTypeField),
                            r.readList(f[5]) { item ->
                                item.readObject { g ->
                                    Group2(
                                        g.readString(Group2.FIELDS[0])!!,
                                        g.readCustomType<String>(Group2.FIELDS[1] as ResponseField.CustomTypeField)!!,
                                        g.readString(Group2.FIELDS[2]),
                                    )
                                }
                            }?.let { ArrayList<Any?>(it) },
                            UserFieldsFragments(r.readFragment(f[6]) { fr -> parseItem(fr) }!!),
                        )
                    },
                    companyCollection = reader.readObject(
                            fields[1],
                            ResponseMapper2.COMPANY_COLLECTION
                    ) as CompanyCollection2?,
                    currentUserStatistics = reader.readObject(fields[2]) { r ->
                        val f = CurrentUserStatistics.FIELDS
                        // Only the first field is forced non-null; the three ints are passed on as
                        // read.
                        CurrentUserStatistics(r.readString(f[0])!!, r.readInt(f[1]), r.readInt(f[2]), r.readInt(f[3]))
                    },
                    currentUser = reader.readObject(fields[3]) { r ->
                        val f = CurrentUserInfo.FIELDS
                        // The id and the custom-typed field are forced non-null; the AI status
                        // comes from a shared mapper cast to AiStatus?, so null passes but another
                        // type throws ClassCastException.
                        CurrentUserInfo(
                            r.readString(f[0])!!,
                            r.readCustomType<String>(f[1] as ResponseField.CustomTypeField)!!,
                            r.readObject(f[2], ResponseMapper2.AI_STATUS) as AiStatus?,
                        )
                    }
                )
            }
        }
    }
}
