/*
 * Turns one LoanDetail object of a GraphQL response into a label and value pair and back, reading
 * and writing by index into RESPONSE_FIELDS.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parsed form of the LoanDetailFragment selection on LoanDetail: one labelled value shown
 * with the loan.
 */
data class LoanDetailFragment(
    val __typename: String,
    val label: String,
    val value: String?
) {
    /**
     * There is no custom-type field, so all three values go through writeString.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanDetailFragment.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@LoanDetailFragment.label)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanDetailFragment.value)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanDetailFragment on LoanDetail {
  |  __typename
  |  label
  |  value
  |}
        """.trimMargin()

        /**
         * There is no id entry. label is required like __typename, and only value is optional.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("label", "label", null, false, null),
            ResponseField.forString("value", "value", null, true, null)
        )

        /**
         * A null label throws NullPointerException through !!, so a detail always has a label.
         * value stays null when the server sends none.
         */
        operator fun invoke(reader: ResponseReader): LoanDetailFragment = LoanDetailFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            label = reader.readString(RESPONSE_FIELDS[1])!!,
            value = reader.readString(RESPONSE_FIELDS[2])
        )
    }
}
