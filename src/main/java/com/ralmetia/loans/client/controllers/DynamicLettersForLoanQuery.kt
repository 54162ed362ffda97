/*
 * Declares the DynamicLettersForLoan GraphQL query for Apollo, which asks for allLetters of the
 * loan whose guid is passed in, with nested data classes that mirror the response. Reading runs
 * responseFieldMapper, then Data.invoke, then AllLetter.invoke, then To.invoke, and each pulls its
 * fields from a ResponseReader by the entries of its own RESPONSE_FIELDS array. Each marshaller
 * writes the same fields back in the same way. Within each class the array, the reader and the
 * marshaller address fields by position, so all three must keep one order that matches the
 * selection in QUERY_DOCUMENT.
 */
package com.ralmetia.loans.client.controllers

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.common.apollo.ApolloOperation
import type.CustomType
import java.util.Date

/** The DynamicLettersForLoan query: the letters generated for one loan. */
class DynamicLettersForLoanQuery(val guid: String) :
    ApolloOperation<DynamicLettersForLoanQuery.Data>(QUERY_DOCUMENT, OPERATION_NAME, mapOf("guid" to guid)),
    Query<DynamicLettersForLoanQuery.Data, DynamicLettersForLoanQuery.Data, Operation.Variables> {

    /**
     * Apollo calls this to turn the response's data object into Data, and the companion invoke
     * does the reading.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /** Whom a letter is addressed to. */
    data class To(val __typename: String, val name: String?) {
        /**
         * Writes the two fields through the same RESPONSE_FIELDS entries that invoke reads from.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@To.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@To.name)
        }

        companion object {
            /**
             * __typename is declared non-null and name nullable, and the !! in invoke relies on
             * this, throwing if __typename comes back null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): To =
                To(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]))
        }
    }

    /**
     * One letter of the loan, in which only __typename and letterId are non-null. When the server
     * sends no to object, to stays null rather than becoming an empty To.
     */
    data class AllLetter(
        val __typename: String,
        val to: To?,
        val letterId: String,
        val dateCreated: Date?,
        val publicationDate: Date?,
        val name: String?,
        val toLabel: String?,
        val processingStatus: String?,
        val letterType: String?,
        val artifactId: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AllLetter.__typename)
            // to is written as a nested object through To's marshaller, or as null when it is
            // absent.
            writer.writeObject(RESPONSE_FIELDS[1], this@AllLetter.to?.marshaller())
            // The ID and date-time fields go through writeCustom, so the casts must hold for
            // indices 2, 3, 4 and 9, which are the entries built with forCustomType.
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AllLetter.letterId)
            writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@AllLetter.dateCreated)
            writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@AllLetter.publicationDate)
            writer.writeString(RESPONSE_FIELDS[5], this@AllLetter.name)
            writer.writeString(RESPONSE_FIELDS[6], this@AllLetter.toLabel)
            writer.writeString(RESPONSE_FIELDS[7], this@AllLetter.processingStatus)
            writer.writeString(RESPONSE_FIELDS[8], this@AllLetter.letterType)
            writer.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, this@AllLetter.artifactId)
        }

        companion object {
            /**
             * Indices 2, 3, 4 and 9 are custom-type fields, and their CustomType tells Apollo
             * which adapter converts the raw value: the IDs are kept as String and the date-times
             * become Date.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("to", "to", null, true, null),
                ResponseField.forCustomType("letterId", "letterId", null, false, CustomType.ID, null),
                ResponseField.forCustomType("dateCreated", "dateCreated", null, true, CustomType.ISO8601DATETIME, null),
                ResponseField.forCustomType("publicationDate", "publicationDate", null, true, CustomType.ISO8601DATETIME, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("toLabel", "toLabel", null, true, null),
                ResponseField.forString("processingStatus", "processingStatus", null, true, null),
                ResponseField.forString("letterType", "letterType", null, true, null),
                ResponseField.forCustomType("artifactId", "artifactId", null, true, CustomType.ID, null)
            )

            /**
             * Builds the letter field by field, and readObject hands a nested reader for to over
             * to To.invoke. __typename and letterId use !!, so a null in either throws
             * NullPointerException while reading.
             */
            operator fun invoke(reader: ResponseReader): AllLetter = AllLetter(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                to = reader.readObject<To>(RESPONSE_FIELDS[1]) { To(it) },
                letterId = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                dateCreated = reader.readCustomType<Date>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
                publicationDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
                name = reader.readString(RESPONSE_FIELDS[5]),
                toLabel = reader.readString(RESPONSE_FIELDS[6]),
                processingStatus = reader.readString(RESPONSE_FIELDS[7]),
                letterType = reader.readString(RESPONSE_FIELDS[8]),
                artifactId = reader.readCustomType<String>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)
            )
        }
    }

    /**
     * The whole response, where allLetters is null when the server returns null for it.
     */
    data class Data(val allLetters: List<AllLetter>?) : Operation.Data {
        /**
         * Each letter becomes one list item written by its own marshaller, and a null list writes
         * no items.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], this@Data.allLetters) { list, listItemWriter ->
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /**
             * The argument map points the loanGuid argument of allLetters at the operation
             * variable guid, matching allLetters(loanGuid: $guid) in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "allLetters", "allLetters",
                    mapOf("loanGuid" to mapOf("kind" to "Variable", "variableName" to "guid")),
                    true, null
                )
            )

            /**
             * The list itself may be null, but each item is forced with !!, so a null entry inside
             * the list throws.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                reader.readList<AllLetter>(RESPONSE_FIELDS[0]) { item ->
                    item.readObject<AllLetter> { AllLetter(it) }
                }?.map { it!! }
            )
        }
    }

    companion object {
        /**
         * ${'$'} puts a literal dollar sign into the Kotlin string, trimMargin strips each line up
         * to its '|', and the result is minified before use.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query DynamicLettersForLoan(${'$'}guid: ID!) {
            |  allLetters(loanGuid: ${'$'}guid) {
            |    __typename
            |    to {
            |      __typename
            |      name
            |    }
            |    letterId
            |    dateCreated
            |    publicationDate
            |    name
            |    toLabel
            |    processingStatus
            |    letterType
            |    artifactId
            |  }
            |}
            """.trimMargin()
        )

        val OPERATION_NAME: OperationName = operationName("DynamicLettersForLoan")
    }
}
