package com.ralmetia.stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress

/**
 * STAND-IN for the app's backend, which can't be had here. An HTTP server on 127.0.0.1 that
 * answers the REST calls of LoanApi and the GraphQL operations the app sends, computing each
 * answer from its state: a copy of stubs/data/server.json, which the calls that change something
 * change. Each area of the app registers its routes in its own *Routes file.
 */
class StubServer(dataFile: File = File(DATA_FILE)) : Dispatcher() {
    val state: JsonObject = JsonParser().parse(dataFile.readText()).asJsonObject
    val gson = Gson()
    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()
    private val operations = mutableMapOf<String, (Call) -> JsonElement>()

    class Route(val method: String, val path: Regex, val handler: (Call) -> MockResponse)

    /** One request as a handler sees it: path parameters, query, body and the signed-in user. */
    class Call(
        val request: RecordedRequest,
        val pathParams: List<String>,
        val body: String,
        val user: JsonObject?
    ) {
        val url: HttpUrl = request.requestUrl!!
        fun query(name: String): String? = url.queryParameter(name)
        fun json(): JsonObject = JsonParser().parse(body).asJsonObject
        /** The variables of a GraphQL operation. */
        fun variables(): JsonObject = json().get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    fun start(): StubServer {
        AuthRoutes.register(this)
        ShareRoutes.register(this)
        MessagesRoutes.register(this)
        PricingRoutes.register(this)
        LoansRoutes.register(this)
        ContactsRoutes.register(this)
        FeedRoutes.register(this)
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    /** The base URL that the app's environment setting is pointed at. */
    fun baseUrl(): String = server.url("/").toString()

    private var stopping = false

    /** Stops the server. MockWebServer calls this too, as its dispatcher's shutdown, from its own task once stopped. */
    override fun shutdown() {
        if (stopping) return
        stopping = true
        server.shutdown()
    }

    fun rest(method: String, path: String, handler: (Call) -> MockResponse) {
        routes += Route(method, Regex(path), handler)
    }

    /** A GraphQL operation by name; the handler gives the operation's data. */
    fun graphql(operationName: String, handler: (Call) -> JsonElement) {
        operations[operationName] = handler
    }

    fun json(value: Any?, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(if (value is JsonElement) value.toString() else gson.toJson(value ?: JsonNull.INSTANCE))

    fun empty(code: Int = 204): MockResponse = MockResponse().setResponseCode(code)

    fun error(code: Int, message: String): MockResponse = json(mapOf("error" to message), code)

    /** The user whose token the request carries, or null. */
    fun userFor(request: RecordedRequest): JsonObject? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        return state.getAsJsonArray("users").map { it.asJsonObject }
            .firstOrNull { it.get("token")?.asString == token }
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "no url")
        val body = request.body.readUtf8()
        val user = userFor(request)
        if (request.method == "POST" && url.encodedPath == "/graphql") {
            val call = Call(request, emptyList(), body, user)
            val name = call.json().get("operationName")?.asString
            val handler = operations[name] ?: return error(404, "no operation $name")
            val data = JsonObject().apply { add("data", handler(call)) }
            return json(data)
        }
        for (route in routes) {
            if (route.method != request.method) continue
            val match = route.path.matchEntire(url.encodedPath) ?: continue
            return route.handler(Call(request, match.groupValues.drop(1), body, user))
        }
        return error(404, "no route ${request.method} ${url.encodedPath}")
    }

    companion object {
        const val DATA_FILE = "stubs/data/server.json"
    }
}

/** A string field of a record; empty when it is absent or null. */
internal fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

internal fun StubServer.records(key: String) = state.getAsJsonArray(key).map { it.asJsonObject }

internal fun StubServer.servicer(guid: String?) = records("servicers").firstOrNull { it.str("guid") == guid }

internal fun StubServer.partner(guid: String?) = records("partners").firstOrNull { it.str("guid") == guid }
