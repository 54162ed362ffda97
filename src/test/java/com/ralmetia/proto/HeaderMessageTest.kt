/*
 * Checks that a header message built with all its fields parses back equal from its serialized
 * bytes, and that the two non-string fields serialize as the expected varint bytes.
 */
package com.ralmetia.proto

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream

class HeaderMessageTest {

    @Test
    fun builtMessageSurvivesTheWireFormat() {
        val message = HeaderMessage.newBuilder()
            .setTitle("Loan for Ann Lee")
            .setSubtitle("12 Elm Street")
            .setGuid("loan-guid-1")
            .setContextType(HeaderMessage.ContextType.LOAN_APP)
            .setShowSwitchLoan(true)
            .build()

        val parsed = HeaderMessage.parseFrom(ByteArrayInputStream(message.toByteArray()))

        assertEquals("Loan for Ann Lee", parsed.title)
        assertEquals("12 Elm Street", parsed.subtitle)
        assertEquals("loan-guid-1", parsed.guid)
        assertEquals(HeaderMessage.ContextType.LOAN_APP, parsed.contextType)
        assertEquals(true, parsed.showSwitchLoan)
        assertEquals(message, parsed)
    }

    @Test
    fun writesContextTypeAndShowSwitchLoanAsVarintFields4And5() {
        // Unset fields are not written, so the bytes hold only these two fields: tag 4 << 3 = 32 =
        // 0x20 with the enum's value, then tag 5 << 3 = 40 = 0x28 with 1 for true.
        val message = HeaderMessage.newBuilder()
            .setContextType(HeaderMessage.ContextType.LOAN_APP)
            .setShowSwitchLoan(true)
            .build()

        // each field is its tag (field number << 3, wire type 0 = varint) and then its value
        assertArrayEquals(byteArrayOf(0x20, 2, 0x28, 1), message.toByteArray())
    }
}
