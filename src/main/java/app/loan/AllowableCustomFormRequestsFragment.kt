/*
 * Turns one CustomForm object of a GraphQL response into a data class and back. The companion's
 * invoke reads the fields through a ResponseReader, and marshaller writes them back through a
 * writer. Both look the fields up by index into RESPONSE_FIELDS, so they stay in step only while
 * those indices keep their meaning.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the AllowableCustomFormRequestsFragment selection on CustomForm: a custom
 * form that may be requested on the loan.
 */
data class AllowableCustomFormRequestsFragment(
    val __typename: String,
    val id: String,
    val name: String?
) {
    /**
     * Writes the three fields in array order. The id goes through writeCustom, so the ID custom
     * type's adapter puts the String into response form.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AllowableCustomFormRequestsFragment.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AllowableCustomFormRequestsFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@AllowableCustomFormRequestsFragment.name)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment AllowableCustomFormRequestsFragment on CustomForm {
  |  __typename
  |  id
  |  name
  |}
        """.trimMargin()

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("name", "name", null, true, null)
        )

        /**
         * The !! makes a missing __typename or id throw NullPointerException. A null name stays
         * null, so for example id "42" with no name gives name null.
         */
        operator fun invoke(reader: ResponseReader): AllowableCustomFormRequestsFragment = AllowableCustomFormRequestsFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(RESPONSE_FIELDS[2])
        )
    }
}
