/*
 * Turns a LoanMilestone object of a GraphQL response into a data class with its id, name and
 * completion flag, and back. invoke reads and marshaller writes by index into RESPONSE_FIELDS, so
 * the array's order fixes what each index means.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the LoanMilestoneFragment selection on LoanMilestone: one step of the loan's
 * progress and whether it is done.
 */
data class LoanMilestoneFragment(
    val __typename: String,
    val id: String,
    val name: String?,
    val complete: Boolean
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanMilestoneFragment.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LoanMilestoneFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanMilestoneFragment.name)
        // complete is a non-null Boolean, so the writer always gets true or false here, never
        // null.
        writer.writeBoolean(RESPONSE_FIELDS[3], this@LoanMilestoneFragment.complete)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanMilestoneFragment on LoanMilestone {
  |  __typename
  |  id
  |  name
  |  complete
  |}
        """.trimMargin()

        /**
         * complete is required, which matches its non-null property; only name is optional.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("name", "name", null, true, null),
            ResponseField.forBoolean("complete", "complete", null, false, null)
        )

        /**
         * readBoolean returns a nullable value, and the !! throws NullPointerException when
         * complete is missing. A sent false stays false rather than becoming null.
         */
        operator fun invoke(reader: ResponseReader): LoanMilestoneFragment = LoanMilestoneFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(RESPONSE_FIELDS[2]),
            complete = reader.readBoolean(RESPONSE_FIELDS[3])!!
        )
    }
}
