package app.gallery.graphql

import ai.user.status.AiUserStatus2
import app.filter.CompanyPermission2
import app.filter.ConsentState
import app.filter.UploadStatus
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleResponseReader
import com.apollographql.apollo.api.internal.json.BufferedSourceJsonReader
import com.apollographql.apollo.api.internal.json.ResponseJsonStreamReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResponseMapper2Test {

    private fun reader(json: String): ResponseReader {
        val map = ResponseJsonStreamReader(BufferedSourceJsonReader(Buffer().writeUtf8(json))).toMap()!!
        return SimpleResponseReader(map, Operation.EMPTY_VARIABLES, ScalarTypeAdapters(emptyMap()))
    }

    @Test
    fun galleryCollectionReadsItemsThroughTheGalleryFieldsFragment() {
        val collection = ResponseMapper2.GALLERY_COLLECTION(reader("""{"__typename": "GalleryCollection",
            "items": [{"__typename": "Gallery", "id": "g1", "name": "Launch", "videoCount": 3,
              "company": {"__typename": "Company", "id": "c1", "permissions": ["POST", "SOMETHING_NEW"]},
              "creator": {"__typename": "User", "id": "u1", "name": "Ann"},
              "created": "2024-05-01T10:00:00Z", "favorited": true,
              "publicSettings": {"__typename": "PublicSettings", "totalViews": 12, "url": "https://g/1"}}],
            "pagination": {"__typename": "Pagination", "totalPages": 4, "totalResults": 31, "page": 1, "pageSize": 10}}"""))
            as GalleryCollection5

        val gallery = collection.items!![0]!!.fragments.galleryFields
        assertEquals("g1", gallery.id)
        assertEquals("Launch", gallery.name)
        assertEquals(3, gallery.videoCount)
        assertEquals(listOf(CompanyPermission2.POST, CompanyPermission2.UNKNOWN__), gallery.company!!.permissions)
        assertEquals("Ann", gallery.creator!!.name)
        assertEquals("2024-05-01T10:00:00Z", gallery.created)
        assertEquals(12, gallery.publicSettings!!.totalViews)
        assertNull(gallery.description)
        assertEquals(Pagination7("Pagination", 4, 31, 1, 10), collection.pagination)
    }

    @Test
    fun aiOptInResultReadsTheAiUserStatusFragment() {
        val result = ResponseMapper2.AI_OPT_IN(reader("""{"__typename": "AiUserStatus", "enabled": true,
            "optInStatus": "OPTED_IN", "onboardingStatus": "NOT_A_STATUS", "optInWorkflow": null,
            "headshotUrl": null, "totalOtherUsersOptedIn": 7}""")) as AiOptIn

        assertEquals(
            AiUserStatus2("AiUserStatus", true, ConsentState.OPTED_IN, UploadStatus.UNKNOWN__, null, null, 7),
            result.fragments.aiUserStatus
        )
    }

    @Test(expected = NullPointerException::class)
    fun aMissingRequiredFieldFailsTheRead() {
        ResponseMapper2.AI_OPT_IN(reader("""{"__typename": "AiUserStatus", "optInStatus": "OPTED_OUT"}"""))
    }
}
