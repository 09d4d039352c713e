package app.font.util

import app.gallery.graphql.LatestActionsCollection
import app.gallery.graphql.LatestActionsData
import app.gallery.graphql.ResponseMapper2
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper of the MediaUserLatestActions query: reads its data object.
 */
class FontUtilityFactory(@JvmField val kind: Int) : ResponseFieldMapper<Any> {

    override fun map(reader: ResponseReader): Any {
        return when (kind) {
            else -> {
                val latestActions = reader.readObject(LatestActionsData.fields[0], ResponseMapper2.LATEST_ACTIONS_COLLECTION) as LatestActionsCollection?
                LatestActionsData(latestActions)
            }
        }
    }
}
