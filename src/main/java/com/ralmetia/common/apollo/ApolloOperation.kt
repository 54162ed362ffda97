package com.ralmetia.common.apollo

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * What the app's hand-written Apollo 2 operations share, as Apollo's generated classes have it: the
 * minified document, the name, the variables and the request body and parsing. The subclasses give
 * the data they select and how it is read.
 *
 * The variables are sent in the order of [variableValues]: ints, booleans and strings (an `ID` goes
 * as a string, as Apollo's default adapter for it writes it). An `Input` variable that is absent is
 * not sent at all: pass such variables through [defined]. The operation id is the SHA-256 (hex) of
 * the minified document.
 */
abstract class ApolloOperation<D : Operation.Data>(
    document: String,
    private val name: OperationName,
    private val variableValues: Map<String, Any?> = emptyMap()
) : Operation<D, D, Operation.Variables> {

    /** With a name object of the operation's own: Apollo keeps its calls in flight by that object. */
    constructor(document: String, operationName: String, variableValues: Map<String, Any?> = emptyMap()) :
        this(document, Companion.operationName(operationName), variableValues)

    private val document = QueryDocumentMinifier.minify(document)

    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = variableValues

        override fun marshaller() = InputFieldMarshaller.invoke { writer ->
            variableValues.forEach { (name, value) ->
                when (value) {
                    is Int -> writer.writeInt(name, value)
                    is Boolean -> writer.writeBoolean(name, value)
                    else -> writer.writeString(name, value as String?)
                }
            }
        }
    }

    override fun queryDocument(): String = document

    override fun name(): OperationName = name

    override fun operationId(): String = document.encodeUtf8().sha256().hex()

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: D?): D? = data

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    companion object {
        /** A name object, for an operation class whose instances share one (as Apollo's generated classes do). */
        fun operationName(name: String): OperationName = object : OperationName {
            override fun name(): String = name
        }

        /** The variables whose `Input` is defined, by name, in the order given: what Apollo sends of them. */
        fun defined(vararg inputs: Pair<String, Input<*>>): Map<String, Any?> =
            inputs.filter { it.second.defined }.associate { (name, input) -> name to input.value }

        fun string(name: String): ResponseField = ResponseField.forString(name, name, null, true, null)
        fun int(name: String): ResponseField = ResponseField.forInt(name, name, null, true, null)
        fun boolean(name: String): ResponseField = ResponseField.forBoolean(name, name, null, true, null)
        fun obj(name: String): ResponseField = ResponseField.forObject(name, name, null, true, null)
        fun list(name: String): ResponseField = ResponseField.forList(name, name, null, true, null)
    }
}
