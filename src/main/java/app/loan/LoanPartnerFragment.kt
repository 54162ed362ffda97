/*
 * Turns a LoanPartner object of a GraphQL response into a data class of its id and contact fields,
 * and back. invoke reads six fields through a ResponseReader by index into RESPONSE_FIELDS, and
 * marshaller writes the same six by the same indices. A field added to one therefore has to be
 * added to the other as well, and to FRAGMENT_DEFINITION.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the LoanPartnerFragment selection on LoanPartner: a buyer's or seller's
 * agent on the loan.
 */
data class LoanPartnerFragment(
    val __typename: String,
    val id: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val role: String?
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanPartnerFragment.__typename)
        // The id is written through writeCustom with the ID custom type; the other five values are
        // plain strings that may be null.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LoanPartnerFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanPartnerFragment.name)
        writer.writeString(RESPONSE_FIELDS[3], this@LoanPartnerFragment.email)
        writer.writeString(RESPONSE_FIELDS[4], this@LoanPartnerFragment.phone)
        writer.writeString(RESPONSE_FIELDS[5], this@LoanPartnerFragment.role)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanPartnerFragment on LoanPartner {
  |  __typename
  |  id
  |  name
  |  email
  |  phone
  |  role
  |}
        """.trimMargin()

        /**
         * Only __typename and id are required. role is a plain optional string, so whatever text
         * the server sends is kept as it is.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("name", "name", null, true, null),
            ResponseField.forString("email", "email", null, true, null),
            ResponseField.forString("phone", "phone", null, true, null),
            ResponseField.forString("role", "role", null, true, null)
        )

        /**
         * Throws NullPointerException through !! when __typename or id is absent.
         */
        operator fun invoke(reader: ResponseReader): LoanPartnerFragment = LoanPartnerFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(RESPONSE_FIELDS[2]),
            email = reader.readString(RESPONSE_FIELDS[3]),
            phone = reader.readString(RESPONSE_FIELDS[4]),
            role = reader.readString(RESPONSE_FIELDS[5])
        )
    }
}
