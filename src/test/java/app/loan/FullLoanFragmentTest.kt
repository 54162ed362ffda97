/*
 * Checks that a loan read from a JSON response, with its nested objects and spread fragments,
 * comes back equal after being written out and read again. parseJson turns JSON text into the
 * plain map that SimpleResponseReader walks, and read builds the fragment from such a map with the
 * date adapter. The single test runs parse, read, assert, marshal, parse and read in that order.
 */
package app.loan

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.SimpleResponseReader
import com.apollographql.apollo.api.internal.SimpleResponseWriter
import com.apollographql.apollo.api.internal.json.BufferedSourceJsonReader
import com.apollographql.apollo.api.internal.json.ResponseJsonStreamReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import type.CustomType
import java.util.Date

class FullLoanFragmentTest {

    /**
     * Maps the ISO8601DateTime scalar to CustomType.DateAdapter, which both reading and writing
     * the loan go through for updated_at and created_at.
     */
    private val adapters = ScalarTypeAdapters(mapOf(CustomType.ISO8601DATETIME to CustomType.DateAdapter))

    /**
     * The two dates cover both shapes the adapter reads: a trailing Z without milliseconds, and
     * milliseconds with a -05:00 offset. co_borrower is null so the test can check that an absent
     * nested object stays null.
     */
    private val loanJson = """
        {"__typename":"Loan","id":"17","loan_guid":"loan-guid-17","updated_at":"2024-03-01T10:15:30Z",
         "created_at":"2024-02-01T08:00:00.250-05:00","loan_amount":350000.5,"loan_term":360,
         "allow_loan_app_access":true,"allow_prequal":false,"can_view_du_findings":true,
         "can_request_du_findings":false,"has_custom_form_requests":false,
         "loan_milestones":[
           {"__typename":"LoanMilestone","id":"m1","name":"Application","complete":true},
           {"__typename":"LoanMilestone","id":"m2","name":"Underwriting","complete":false}],
         "ob_loan":{"__typename":"OBLoan","id":"ob1","rate":6.125,"apr":6.3},
         "buyer_agent":{"__typename":"LoanPartner","id":"p1","name":"Bo Agent","role":"Buyer's Agent"},
         "borrower_pairs":[{"__typename":"BorrowerPair","id":"bp1",
           "borrower":{"__typename":"Borrower","id":"b1","first_name":"Ann","last_name":"Lee","full_name":"Ann Lee"},
           "co_borrower":null}],
         "servicer_profile":{"__typename":"ServicerProfile","id":"s1","guid":"servicer-guid","name":"Sam"}}
    """

    private fun parseJson(json: String): Map<String, Any?> =
        ResponseJsonStreamReader(BufferedSourceJsonReader(Buffer().writeUtf8(json))).toMap()!!

    private fun read(map: Map<String, Any?>) =
        FullLoanFragment(SimpleResponseReader(map, Operation.EMPTY_VARIABLES, adapters))

    @Test
    fun readsALoanWithItsSpreadFragmentsAndWritesItBack() {
        val loan = read(parseJson(loanJson))

        assertEquals("loan-guid-17", loan.loan_guid)
        // 10:15:30 UTC on 1 March 2024 is 1709288130 seconds after the epoch, hence 1709288130000
        // ms.
        assertEquals(Date(1709288130000), loan.updated_at)
        // 08:00:00.250 at -05:00 is 13:00:00.250 UTC on 1 February 2024: 1706745600 s for that
        // midnight plus 46800 s, then 250 ms, giving 1706792400250.
        assertEquals(Date(1706792400250), loan.created_at)
        assertEquals(360, loan.loan_term)
        assertEquals(listOf("Application" to true, "Underwriting" to false),
            loan.loan_milestones.map { it!!.fragments.loanMilestoneFragment.let { m -> m.name to m.complete } })
        assertEquals(6.125, loan.ob_loan!!.fragments.oBLoanFragment.rate!!, 0.0)
        assertEquals("Buyer's Agent", loan.buyer_agent!!.fragments.loanPartnerFragment.role)
        val pair = loan.borrower_pairs!!.single()!!.fragments.borrowerPairFragment
        assertEquals("Ann Lee", pair.borrower!!.fragments.loanBorrowerFragment.full_name)
        assertNull(pair.co_borrower)
        assertEquals("servicer-guid", loan.servicer_profile!!.guid)

        // The writer nests the marshalled fields under a data key, so that map is read back with
        // the same adapters and must equal the first loan. This also checks that dates are encoded
        // in a form decode accepts.
        val writer = SimpleResponseWriter(adapters)
        loan.marshaller().marshal(writer)
        @Suppress("UNCHECKED_CAST")
        val written = parseJson(writer.toJson(""))["data"] as Map<String, Any?>
        assertEquals(loan, read(written))
    }
}
