/*
 * Declares the FullLoan GraphQL query for Apollo, which fetches one loan by an optional guid and
 * reads all of the loan's fields through FullLoanFragment. Reading runs responseFieldMapper, then
 * Data.invoke, then Loan.invoke, which takes __typename and then passes the same reader to
 * Fragments.invoke to build the fragment. Marshalling mirrors this, so the fragment's fields sit
 * directly inside the loan object. QUERY_DOCUMENT must carry the definition of every fragment the
 * operation uses.
 */
package com.ralmetia.loans.client.controllers

import app.loan.AllowableCustomFormRequestsFragment
import app.loan.BorrowerPairFragment
import app.loan.FullLoanFragment
import app.loan.LoanBorrowerFragment
import app.loan.LoanDetailFragment
import app.loan.LoanDocFolderFragment
import app.loan.LoanMilestoneFragment
import app.loan.LoanPartnerFragment
import app.loan.LoanPropertyFragment
import app.loan.ObLoanFragment
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.common.apollo.ApolloOperation

/** The FullLoan query: one loan by guid, with every field of FullLoanFragment. */
class FullLoanQuery(val guid: Input<String> = Input.absent()) :
    ApolloOperation<FullLoanQuery.Data>(QUERY_DOCUMENT, OPERATION_NAME, defined("guid" to guid)),
    Query<FullLoanQuery.Data, FullLoanQuery.Data, Operation.Variables> {

    /**
     * Apollo's entry point for reading, where Data.invoke does the work.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    data class Loan(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan.__typename)
            // The fragment is marshalled onto the loan's own writer rather than as a nested
            // object, because a fragment spread places its fields in the loan itself.
            this@Loan.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val fullLoanFragment: FullLoanFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(this@Fragments.fullLoanFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * readFragment resolves the spread for this object and hands FullLoanFragment a
                 * reader. The !! throws if no fragment comes back.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                    reader.readFragment<FullLoanFragment>(RESPONSE_FIELDS[0]) { FullLoanFragment(it) }!!
                )
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments gets the loan's own reader, not a nested one, because the fragment's
             * fields are siblings of __typename.
             */
            operator fun invoke(reader: ResponseReader): Loan =
                Loan(reader.readString(RESPONSE_FIELDS[0])!!, Fragments(reader))
        }
    }

    /** The loan, or null when the server has none by that guid for the user. */
    data class Data(val loan: Loan?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.loan?.marshaller())
        }

        companion object {
            /**
             * The loan field takes its guid argument from the operation variable guid. The field
             * is nullable, which is why Data.loan may be null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "loan", "loan",
                    mapOf("guid" to mapOf("kind" to "Variable", "variableName" to "guid")),
                    true, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data =
                Data(reader.readObject<Loan>(RESPONSE_FIELDS[0]) { Loan(it) })
        }
    }

    companion object {
        /**
         * GraphQL needs every spread fragment defined in the document that is sent. The list
         * appends FullLoanFragment and nine further definitions, joined by newlines with a leading
         * one so the first does not run onto the query's closing brace, and the whole text is then
         * minified.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query FullLoan(${'$'}guid: ID) {
            |  loan(guid: ${'$'}guid) {
            |    __typename
            |    ...FullLoanFragment
            |  }
            |}
            """.trimMargin() + listOf(
                FullLoanFragment.FRAGMENT_DEFINITION,
                LoanMilestoneFragment.FRAGMENT_DEFINITION,
                LoanDocFolderFragment.FRAGMENT_DEFINITION,
                LoanPropertyFragment.FRAGMENT_DEFINITION,
                ObLoanFragment.FRAGMENT_DEFINITION,
                LoanPartnerFragment.FRAGMENT_DEFINITION,
                LoanDetailFragment.FRAGMENT_DEFINITION,
                AllowableCustomFormRequestsFragment.FRAGMENT_DEFINITION,
                BorrowerPairFragment.FRAGMENT_DEFINITION,
                LoanBorrowerFragment.FRAGMENT_DEFINITION
            ).joinToString("\n", prefix = "\n")
        )

        val OPERATION_NAME: OperationName = operationName("FullLoan")
    }
}
