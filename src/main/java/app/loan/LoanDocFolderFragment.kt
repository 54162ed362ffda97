/*
 * Turns a LoanDocFolder object of a GraphQL response into a data class of its id and name, and
 * back. invoke and marshaller both go through RESPONSE_FIELDS by index, so reordering the array
 * changes which field each index means.
 */
package app.loan

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Parsed form of the LoanDocFolderFragment selection on LoanDocFolder: a folder the loan's
 * documents are filed in.
 */
data class LoanDocFolderFragment(
    val __typename: String,
    val id: String,
    val name: String?
) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LoanDocFolderFragment.__typename)
        // The id is a String here, and writeCustom uses the ID custom type's adapter to put it
        // into the response.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LoanDocFolderFragment.id)
        writer.writeString(RESPONSE_FIELDS[2], this@LoanDocFolderFragment.name)
    }

    companion object {
        val FRAGMENT_DEFINITION: String =
            """fragment LoanDocFolderFragment on LoanDocFolder {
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
         * For a folder with id "f1" and no name, this yields a fragment whose name is null. A null
         * __typename or id throws NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): LoanDocFolderFragment = LoanDocFolderFragment(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(RESPONSE_FIELDS[2])
        )
    }
}
