/*
 * Builds an Apollo GraphQL query as a data class. Its three optional guid inputs become the
 * operation's variables, passed to ApolloOperation through defined along with the query text and
 * name kept in the companion. The response is parsed top-down: Data reads the
 * borrower_context_check object, and BorrowerContextCheck reads it as an optional current Context
 * plus a required list of Contexts. Each nested class reads its fields by position from its own
 * FIELDS array, and its marshaller writes them back at the same positions.
 */
package com.ralmetia.auth.controllers

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.common.apollo.ApolloOperation

/**
 * Checks a stored borrower context (a loan or a loan app of the user) against the server, which
 * gives it back while it is still the user's and lists every context the user can choose from. Written in
 * the shape of Apollo 2's generated code.
 */
data class BorrowerContextCheckQuery(
    val appUserGuid: Input<String> = Input.absent(),
    val loanGuid: Input<String> = Input.absent(),
    val loanAppGuid: Input<String> = Input.absent()
) : ApolloOperation<BorrowerContextCheckQuery.Data>(
    QUERY_DOCUMENT,
    OPERATION_NAME,
    defined("appUserGuid" to appUserGuid, "loanGuid" to loanGuid, "loanAppGuid" to loanAppGuid)
),
    Query<BorrowerContextCheckQuery.Data, BorrowerContextCheckQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    /**
     * Apollo calls this to parse a response, and Data reads from the root reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /** One loan or loan app the user can pick as their borrower context. */
    data class Context(
        val typename: String,
        val guid: String,
        val contextType: String,
        val title: String,
        val subtitle: String,
        val description: String?,
        val alertCount: Int,
        val accentColor: String?,
        val active: Boolean
    ) {
        /**
         * Reads the nine fields in FIELDS order. The !! calls throw if any of the seven
         * non-nullable fields is null. Only description and accentColor, which are marked optional
         * in FIELDS, may stay null.
         */
        constructor(reader: ResponseReader) : this(
            reader.readString(FIELDS[0])!!,
            reader.readString(FIELDS[1])!!,
            reader.readString(FIELDS[2])!!,
            reader.readString(FIELDS[3])!!,
            reader.readString(FIELDS[4])!!,
            reader.readString(FIELDS[5]),
            reader.readInt(FIELDS[6])!!,
            reader.readString(FIELDS[7]),
            reader.readBoolean(FIELDS[8])!!
        )

        /**
         * Writes each property at the same FIELDS index the reader uses. A new field must be added
         * to FIELDS, the constructor and this method, all at one matching index.
         */
        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(FIELDS[0], typename)
            writer.writeString(FIELDS[1], guid)
            writer.writeString(FIELDS[2], contextType)
            writer.writeString(FIELDS[3], title)
            writer.writeString(FIELDS[4], subtitle)
            writer.writeString(FIELDS[5], description)
            writer.writeInt(FIELDS[6], alertCount)
            writer.writeString(FIELDS[7], accentColor)
            writer.writeBoolean(FIELDS[8], active)
        }

        companion object {
            /**
             * Index i here is the field read and written at position i. The fourth argument marks
             * whether the response may omit the field or send null.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("guid", "guid", null, false, null),
                ResponseField.forString("context_type", "context_type", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("subtitle", "subtitle", null, false, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forInt("alert_count", "alert_count", null, false, null),
                ResponseField.forString("accent_color", "accent_color", null, true, null),
                ResponseField.forBoolean("active", "active", null, false, null)
            )
        }
    }

    /** The answer: the context asked about while it is still the user's, and all of the user's contexts. */
    data class BorrowerContextCheck(
        val typename: String,
        val current: Context?,
        val contexts: List<Context>
    ) {
        /**
         * current may be null. contexts must be present, and every element is forced non-null, so
         * a null list or a null entry throws NullPointerException.
         */
        constructor(reader: ResponseReader) : this(
            reader.readString(FIELDS[0])!!,
            reader.readObject(FIELDS[1]) { Context(it) },
            reader.readList(FIELDS[2]) { item -> item.readObject { Context(it) } }!!.map { it!! }
        )

        fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(FIELDS[0], typename)
            writer.writeObject(FIELDS[1], current?.marshaller())
            // values is typed nullable by the callback. With the safe call, a null list writes no
            // entries.
            writer.writeList(FIELDS[2], contexts) { values, listWriter ->
                values?.forEach { listWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("current", "current", null, true, null),
                ResponseField.forList("contexts", "contexts", null, false, null)
            )
        }
    }

    data class Data(val borrowerContextCheck: BorrowerContextCheck?) : Operation.Data {
        /**
         * The whole result is null when the server returns no borrower_context_check object.
         */
        constructor(reader: ResponseReader) : this(
            reader.readObject(FIELDS[0]) { BorrowerContextCheck(it) }
        )

        override fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(FIELDS[0], borrowerContextCheck?.marshaller())
        }

        companion object {
            /**
             * Each argument maps to a query variable rather than to a literal. The enclosing
             * query's inputs fill these arguments when the request is made.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject(
                    "borrower_context_check", "borrower_context_check",
                    mapOf(
                        "app_user_guid" to variable("appUserGuid"),
                        "loan_guid" to variable("loanGuid"),
                        "loan_app_guid" to variable("loanAppGuid")
                    ),
                    true, null
                )
            )

            /**
             * Builds the map Apollo uses to refer to a variable by its name instead of giving a
             * value.
             */
            private fun variable(name: String) = mapOf("kind" to "Variable", "variableName" to name)
        }
    }

    companion object {
        const val OPERATION_ID = "borrower-context-check-1"

        /**
         * Collapses every run of whitespace, newlines included, into one space, so the document is
         * sent as one line. current and contexts both select the same ContextFields fragment,
         * which matches the single Context parser used for both.
         */
        val QUERY_DOCUMENT: String = """
            query BorrowerContextCheck(${'$'}appUserGuid: String, ${'$'}loanGuid: String, ${'$'}loanAppGuid: String) {
              borrower_context_check(app_user_guid: ${'$'}appUserGuid, loan_guid: ${'$'}loanGuid, loan_app_guid: ${'$'}loanAppGuid) {
                __typename
                current { ...ContextFields }
                contexts { ...ContextFields }
              }
            }
            fragment ContextFields on BorrowerContext {
              __typename guid context_type title subtitle description alert_count accent_color active
            }
        """.trimIndent().replace(Regex("\\s+"), " ")

        val OPERATION_NAME: OperationName = operationName("BorrowerContextCheck")
    }
}
