/*
 * Checks the generated Apollo query CustomStringsQuery against its own document. One test builds a
 * response from the fields the document selects, parses it, reads values back, writes the data out
 * with its marshaller and parses that again to get equal data. Another test checks that the
 * request body names the operation.
 */
package unnamed

import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.SimpleResponseWriter
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CustomStringsQueryTest {

    private val query = CustomStringsQuery()

    @Test
    fun readsTheResponseOfItsOwnDocumentAndWritesItBack() {
        // Every field the document selects under content_setting gets the value "<name> text"
        val fields = query.queryDocument().substringAfter("content_setting {").substringBefore("}")
            .split(" ").filter { it.isNotBlank() }
        val contentSetting = fields.joinToString(",") { "\"$it\":\"$it text\"" }
        val json = """{"data":{"effective_servicer_profile_settings":""" +
            """{"__typename":"ServicerProfileSettings","content_setting":{$contentSetting}}}}"""

        val data = query.parse(Buffer().writeUtf8(json)).data!!

        val settings = data.effectiveServicerProfileSettings!!.contentSetting
        // The document selects 40 fields there, so changing the selection changes this count.
        assertEquals(40, fields.size)
        assertEquals("support_email text", settings.supportEmail)
        assertEquals("new_loan_app_dialog_confirm_button text", settings.newLoanAppDialogConfirmButton)
        val writer = SimpleResponseWriter(ScalarTypeAdapters.DEFAULT)
        data.marshaller().marshal(writer)
        // Equal data after writing and parsing again shows that the marshaller writes back every
        // field it read.
        assertEquals(data, query.parse(Buffer().writeUtf8(writer.toJson(""))).data)
    }

    @Test
    fun composesARequestBodyNamingTheOperation() {
        val body = query.composeRequestBody().utf8()

        assertTrue(body, body.contains("\"operationName\":\"customStrings\""))
        assertTrue(body, body.contains("effective_servicer_profile_settings"))
    }
}
