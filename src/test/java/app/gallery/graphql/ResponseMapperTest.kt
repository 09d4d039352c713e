package app.gallery.graphql

import ai.user.status.Platform2
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.SimpleResponseReader
import com.apollographql.apollo.api.internal.json.BufferedSourceJsonReader
import com.apollographql.apollo.api.internal.json.ResponseJsonStreamReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseMapperTest {

    @Test
    fun mediaCollectionReadsItemsThroughTheMediaFieldsFragment() {
        val json = """{"__typename": "MediaCollection", "total": 1,
            "items": [{"__typename": "Media", "id": "m1", "type": "VIDEO", "duration": 12.5,
              "thumbnail": {"__typename": "Thumbnail", "url": "https://t/1"},
              "company": {"__typename": "Company", "id": "c1", "features": ["AI_ASSIST"]},
              "contributor": {"__typename": "User", "id": "u1", "firstName": "Ann"},
              "platforms": [{"__typename": "Platform", "name": "TIKTOK", "supported": false, "errors": ["too long"]}],
              "tags": ["goal"], "width": 1080}],
            "pagination": {"__typename": "Pagination", "page": 2, "pageSize": 20, "totalPages": 3, "totalResults": 41}}"""
        val map = ResponseJsonStreamReader(BufferedSourceJsonReader(Buffer().writeUtf8(json))).toMap()!!
        val reader = SimpleResponseReader(map, Operation.EMPTY_VARIABLES, ScalarTypeAdapters(emptyMap()))

        val collection = ResponseMapper.MAPPER_22(reader) as MediaCollection2

        val media = (collection.items!![0] as Item).fragments.mediaFields
        assertEquals("m1", media.id)
        assertEquals(12.5, media.duration!!, 0.0)
        assertEquals("https://t/1", media.thumbnail!!.url)
        assertEquals(listOf("AI_ASSIST"), media.company!!.features)
        assertEquals("Ann", media.contributor!!.firstName)
        assertEquals(listOf("too long"), (media.platforms!![0] as Platform2).errors)
        assertEquals(listOf("goal"), media.tags)
        assertEquals(Pagination2("Pagination", 2, 20, 3, 41), collection.pagination)
    }
}
