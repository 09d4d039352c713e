package com.lornera.greenfly.domain

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.Request
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginParserBeanTest {

    /** Parses a reply the way HttpRequestUtil.executeRequest does: lenient Gson into the parse class. */
    private fun <T> parse(json: String, parseClass: Class<T>): T {
        val reader = JsonReader(StringReader(json)).apply { setStrictness(Strictness.LENIENT) }
        @Suppress("UNCHECKED_CAST")
        return GsonBuilder().create().fromJson(reader, TypeToken.get(parseClass)) as T
    }

    @Test
    fun loginReplyFillsTokenContactAndBrandFromItsWireName() {
        val bean = parse(
            "{errorCode:0, token:'t1', brandSchemaKey:'bundesliga', content:{CONTACT_ID:42, EMAIL:'a@b.c'}}",
            LoginParserBean::class.java,
        )
        assertEquals(0, bean.errorCode)
        assertEquals("t1", bean.token)
        assertEquals(BrandingType.BUNDESLIGA, bean.brandSchemaKey)
        assertEquals(42, bean.content.getCONTACT_ID())
    }

    @Test
    fun pendingRequestKindIsReadFromGraphqlTypeName() {
        val request = parse("{id:'7', __typename:'ShareRequest'}", Request::class.java)
        assertEquals(Request.Type.SHARE_REQUEST, request.__typename)
    }
}
