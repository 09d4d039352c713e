package app.data.parse

import ai.user.status.FieldRef
import ai.user.status.OptionDetails
import app.filter.ComparisonOperator
import app.filter.ScopeType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleResponseReader
import com.apollographql.apollo.api.internal.json.BufferedSourceJsonReader
import com.apollographql.apollo.api.internal.json.ResponseJsonStreamReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseParserTest {

    private fun reader(json: String): ResponseReader {
        val map = ResponseJsonStreamReader(BufferedSourceJsonReader(Buffer().writeUtf8(json))).toMap()!!
        return SimpleResponseReader(map, Operation.EMPTY_VARIABLES, ScalarTypeAdapters(emptyMap()))
    }

    private val field = """{"__typename": "CompanyUserField", "id": "f2", "exposed": true, "label": "Team",
        "required": false, "options": [OPTIONS], "condition": {"__typename": "Condition", "type": "FIELD",
        "operator": "NOT_EQUALS", "field": {"__typename": "CompanyUserField", "id": "f1"}, "option": null}}"""

    @Test
    fun readsTheCompanyUserFieldFragmentWithItsCondition() {
        val item = ResponseParser.readItem(reader(field.replace("OPTIONS",
            """{"__typename": "Option", "id": "o1", "value": "Blue"}""")))

        assertEquals(listOf(OptionDetails("Option", "o1", "Blue")), item.options)
        val condition = item.condition!!
        assertEquals(ScopeType.FIELD, condition.type)
        assertEquals(ComparisonOperator.NOT_EQUALS, condition.operator)
        assertEquals(FieldRef("CompanyUserField", "f1"), condition.field)
    }

    @Test(expected = NullPointerException::class)
    fun aNullOptionListFailsTheRead() {
        ResponseParser.readItem(reader(field.replace("OPTIONS", "null")))
    }
}
