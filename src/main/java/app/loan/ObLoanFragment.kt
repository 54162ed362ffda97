/*
 * Turns an OBLoan object of a GraphQL response into a data class of its id, rate and APR, and
 * back, reading and writing by index into RESPONSE_FIELDS.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the OBLoanFragment selection on OBLoan: the loan's Optimal Blue pricing
 * scenario. The GraphQL fragment is named OBLoanFragment, as FullLoanFragment spreads it.
 */
data class ObLoanFragment(
    val __typename: String,
    val id: String,
    val rate: Double?,
    val apr: Double?
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ObLoanFragment.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ObLoanFragment.id)
        // rate and apr are nullable Doubles, so writeDouble may receive null for either one.
        writer.writeDouble(RESPONSE_FIELDS[2], this@ObLoanFragment.rate)
        writer.writeDouble(RESPONSE_FIELDS[3], this@ObLoanFragment.apr)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment OBLoanFragment on OBLoan {
  |  __typename
  |  id
  |  rate
  |  apr
  |}
        """.trimMargin()

        /**
         * rate and apr are read as doubles: a number such as 6.5 arrives as 6.5, and an absent one
         * as null. Only __typename and id are required.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forDouble("rate", "rate", null, true, null),
            ResponseField.forDouble("apr", "apr", null, true, null)
        )

        /**
         * Throws NullPointerException through !! on a missing __typename or id. No rounding or
         * scaling is applied to rate or apr.
         */
        operator fun invoke(reader: ResponseReader): ObLoanFragment = ObLoanFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            rate = reader.readDouble(RESPONSE_FIELDS[2]),
            apr = reader.readDouble(RESPONSE_FIELDS[3])
        )
    }
}
