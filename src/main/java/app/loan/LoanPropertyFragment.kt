/*
 * Turns a LoanProperty object of a GraphQL response into a data class of its id and address parts,
 * and back. invoke reads and marshaller writes by index into RESPONSE_FIELDS in the order
 * typename, id, street, city, state, zip, so the array has to keep that order for both.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the LoanPropertyFragment selection on LoanProperty: the address of the
 * property the loan is for.
 */
data class LoanPropertyFragment(
    val __typename: String,
    val id: String,
    val street: String?,
    val city: String?,
    val state: String?,
    val zip: String?
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanPropertyFragment.__typename)
        // The id goes through writeCustom with the ID custom type. The four address parts are
        // plain strings and may be null.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LoanPropertyFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanPropertyFragment.street)
        writer.writeString(RESPONSE_FIELDS[3], this@LoanPropertyFragment.city)
        writer.writeString(RESPONSE_FIELDS[4], this@LoanPropertyFragment.state)
        writer.writeString(RESPONSE_FIELDS[5], this@LoanPropertyFragment.zip)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanPropertyFragment on LoanProperty {
  |  __typename
  |  id
  |  street
  |  city
  |  state
  |  zip
  |}
        """.trimMargin()

        /**
         * Every address part is optional, so a property that has only an id parses with all four
         * parts null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("street", "street", null, true, null),
            ResponseField.forString("city", "city", null, true, null),
            ResponseField.forString("state", "state", null, true, null),
            ResponseField.forString("zip", "zip", null, true, null)
        )

        /**
         * For instance, a response with street present and city absent gives a fragment whose city
         * is null while street keeps its text. A missing id throws NullPointerException through
         * !!.
         */
        operator fun invoke(reader: ResponseReader): LoanPropertyFragment = LoanPropertyFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            street = reader.readString(RESPONSE_FIELDS[2]),
            city = reader.readString(RESPONSE_FIELDS[3]),
            state = reader.readString(RESPONSE_FIELDS[4]),
            zip = reader.readString(RESPONSE_FIELDS[5])
        )
    }
}
