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
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.CustomType
import java.security.MessageDigest

/** The FullLoan query: one loan by guid, with every field of FullLoanFragment. */
class FullLoanQuery(val guid: Input<String> = Input.absent()) : Query<FullLoanQuery.Data, FullLoanQuery.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            if (this@FullLoanQuery.guid.defined) this["guid"] = this@FullLoanQuery.guid.value
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            if (this@FullLoanQuery.guid.defined) writer.writeCustom("guid", CustomType.ID, this@FullLoanQuery.guid.value)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    data class Loan(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Loan.__typename)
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

                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                    reader.readFragment<FullLoanFragment>(RESPONSE_FIELDS[0]) { FullLoanFragment(it) }!!
                )
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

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

        /** The SHA-256 of the document, as Apollo names an operation. */
        val OPERATION_ID: String = MessageDigest.getInstance("SHA-256")
            .digest(QUERY_DOCUMENT.toByteArray()).joinToString("") { "%02x".format(it) }

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FullLoan"
        }
    }
}
