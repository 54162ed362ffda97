/*
 * Turns a Borrower object of a GraphQL response into a data class of its id, names and email, and
 * back. invoke reads by index into RESPONSE_FIELDS, and marshaller writes by the same indices.
 * BorrowerPairFragment reaches both methods through its Fragments classes, which read and write
 * these fields in the person's own object.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the LoanBorrowerFragment selection on Borrower: a person borrowing on the
 * loan.
 */
data class LoanBorrowerFragment(
    val __typename: String,
    val id: String,
    val first_name: String?,
    val last_name: String?,
    val full_name: String?,
    val email: String?
) {
    /**
     * Writes all six entries in array order. Null names or a null email are passed to the writer
     * as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanBorrowerFragment.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LoanBorrowerFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanBorrowerFragment.first_name)
        writer.writeString(RESPONSE_FIELDS[3], this@LoanBorrowerFragment.last_name)
        writer.writeString(RESPONSE_FIELDS[4], this@LoanBorrowerFragment.full_name)
        writer.writeString(RESPONSE_FIELDS[5], this@LoanBorrowerFragment.email)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanBorrowerFragment on Borrower {
  |  __typename
  |  id
  |  first_name
  |  last_name
  |  full_name
  |  email
  |}
        """.trimMargin()

        /**
         * Only __typename and id are required. The four person fields are optional, so a borrower
         * that has just an id still parses.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("first_name", "first_name", null, true, null),
            ResponseField.forString("last_name", "last_name", null, true, null),
            ResponseField.forString("full_name", "full_name", null, true, null),
            ResponseField.forString("email", "email", null, true, null)
        )

        /**
         * A missing __typename or id throws NullPointerException through !!. For example, a
         * response with id "b1" and only an email gives first_name, last_name and full_name as
         * null.
         */
        operator fun invoke(reader: ResponseReader): LoanBorrowerFragment = LoanBorrowerFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            first_name = reader.readString(RESPONSE_FIELDS[2]),
            last_name = reader.readString(RESPONSE_FIELDS[3]),
            full_name = reader.readString(RESPONSE_FIELDS[4]),
            email = reader.readString(RESPONSE_FIELDS[5])
        )
    }
}
