package com.ralmetia.activityFeed.models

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
 * What the activity feed's hand-written Apollo operations share, as Apollo's generated classes
 * have it: the document, the name, the variables (strings, ints and booleans) and the request body
 * and parsing. The subclasses give the data they select and how it is read.
 */
abstract class ActivityFeedOperation<D : Operation.Data>(
    document: String,
    private val operationName: String,
    private val variableValues: Map<String, Any?> = emptyMap()
) : Operation<D, D, Operation.Variables> {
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

    /** One instance per operation: Apollo keeps its calls in flight by this name object. */
    private val name = object : OperationName {
        override fun name(): String = operationName
    }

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
        fun string(name: String): ResponseField = ResponseField.forString(name, name, null, true, null)
        fun int(name: String): ResponseField = ResponseField.forInt(name, name, null, true, null)
        fun boolean(name: String): ResponseField = ResponseField.forBoolean(name, name, null, true, null)
        fun obj(name: String): ResponseField = ResponseField.forObject(name, name, null, true, null)
        fun list(name: String): ResponseField = ResponseField.forList(name, name, null, true, null)
    }
}
