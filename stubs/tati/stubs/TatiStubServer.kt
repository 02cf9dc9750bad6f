// Stand-in for the app's server (api/mobile/v1), for runs and tests on this machine; not the real server.
package tati.stubs

import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.json.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The app's server in miniature, on MockWebServer: users from stub-data.json, all state in memory,
 * `Authorization: Bearer <token>` on every api route but auth/login, and the chat socket at
 * [WS_PATH], which pushes each new message to every open socket as ChatMessageDto JSON.
 */
class TatiStubServer(config: kotlinx.serialization.json.JsonObject = StubStore.loadConfig()) {
    private val lock = Any()
    private val store = StubStore(config)
    private val sockets = LinkedHashSet<Socket>()
    private val routes = stubRoutes(store, ::broadcast) { sockets.map { it.username }.toSet() }
    private var server: MockWebServer? = null
    private var socketsDown = false

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8080; set by [start]. */
    lateinit var baseUrl: String
        private set

    /** Lines posted to client/log, oldest first. */
    val clientLogs: List<StubClientLog> get() = synchronized(lock) { store.clientLogs.toList() }

    /** Tickets posted to support-ticket, oldest first. */
    val supportTickets: List<StubSupportTicket> get() = synchronized(lock) { store.supportTickets.toList() }

    /** Starts on 127.0.0.1 ([port] 0 picks a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) { handle(request) }
        }
        s.start(InetAddress.getByName("127.0.0.1"), port)
        server = s
        baseUrl = "http://127.0.0.1:${s.port}"
        return baseUrl
    }

    fun shutdown() {
        synchronized(lock) { sockets.mapNotNull { it.webSocket }.also { sockets.clear() } }.forEach { it.close(1001, "shutdown") }
        server?.shutdown()
        server = null
    }

    /** Test hook: [username] sends [text] to the chat, as through chat/messages; returns the new id. */
    fun postChatMessageAs(username: String, text: String, replyToId: Int? = null): Int = synchronized(lock) {
        store.addChatMessage(store.user(username).username, text, replyToId).also(::broadcast).id
    }

    /** Test hook: [username] starts or stops typing, as through chat/typing. */
    fun setTypingAs(username: String, typing: Boolean = true): Unit = synchronized(lock) {
        val name = store.user(username).username
        if (typing) store.typingAt[name] = System.currentTimeMillis() else store.typingAt.remove(name)
    }

    /** Test hook: forgets every token, so each signed-in session gets 401 from then on. */
    fun expireSessions(): Unit = synchronized(lock) { store.tokens.clear() }

    /** Test hook: how many tokens are signed in (auth/logout forgets its caller's). */
    val sessionCount: Int get() = synchronized(lock) { store.tokens.size }

    /** Test hook: the devices [username] registered, as fcm_token to app_version. */
    fun devicesOf(username: String): Map<String?, String?> = synchronized(lock) {
        store.devices.of(username).associate { it.str("fcm_token") to it.str("app_version") }
    }

    /**
     * Test hook: while [down], the open chat sockets are closed from the server side and new ones
     * are refused (503); the rest of the api keeps answering.
     */
    fun setChatSocketsDown(down: Boolean) {
        synchronized(lock) { socketsDown = down; if (down) sockets.mapNotNull { it.webSocket } else emptyList() }
            .forEach { it.close(1001, "down") }
    }

    /** Test hook: how many chat sockets are open. */
    val openChatSockets: Int get() = synchronized(lock) { sockets.size }

    /** Test hook: replaces keys of stub-data.json's "update" (e.g. "force_update"; "sha256" overrides the APK's, null for none). */
    fun setUpdate(vararg values: Pair<String, Any?>): Unit = synchronized(lock) {
        store.update = JsonObject(store.update + values.map { it.first to el(it.second) })
    }

    /** Test hook: paths (e.g. "$API/home/dashboard") that answer 500 while listed here. */
    val failingPaths: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "bad_request", "Нет адреса")
        val path = url.pathSegments.filter { it.isNotEmpty() }
        if (path.joinToString("/") in failingPaths) return error(500, "server_error", "Ошибка сервера")
        val token = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
            ?: url.queryParameter("token") ?: url.queryParameter("access_token")
        val username = token?.let { store.tokens[it] }
        if (username != null) store.lastSeen[username] = System.currentTimeMillis()
        val base = request.getHeader("Host")?.let { "http://$it" } ?: baseUrl

        if (path.joinToString("/") == WS_PATH) {
            if (username == null) return error(401, "unauthorized", "Требуется вход")
            if (socketsDown) return error(503, "unavailable", "Чат недоступен")
            if (!request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) return error(400, "bad_request", "Ожидался WebSocket")
            return MockResponse().withWebSocketUpgrade(Socket(username).also { sockets += it })
        }
        val method = request.method.orEmpty()
        var allowed = false
        for (route in routes) {
            val params = route.match(method, path)
            if (params == null) {
                allowed = allowed || route.match(route.method, path) != null
                continue
            }
            if (route.auth && username == null) return error(401, "unauthorized", "Требуется вход")
            return try {
                when (val result = route.handler(Call(request, request.body.readByteArray(), base, params, username))) {
                    is MockResponse -> result
                    else -> json(200, el(result).toString())
                }
            } catch (e: HttpError) {
                error(e.status, e.code, e.message.orEmpty())
            } catch (e: Exception) {
                error(400, "bad_request", e.message ?: e.toString())
            }
        }
        return if (allowed) error(405, "method_not_allowed", "Метод не поддерживается") else error(404, "not_found", "Нет такого адреса")
    }

    /**
     * One accepted socket, registered when the upgrade is answered: the client may see the socket
     * open before the server side does, so messages sent in between wait in [backlog].
     */
    private inner class Socket(val username: String) : WebSocketListener() {
        var webSocket: WebSocket? = null
        val backlog = ArrayList<String>()

        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(lock) {
            this.webSocket = webSocket
            backlog.forEach { webSocket.send(it) }
            backlog.clear()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = synchronized(lock) { sockets.remove(this); Unit }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(lock) { sockets.remove(this); Unit }
    }

    /** Sends the message to every socket, with is_me as each socket's user sees it. Called under [lock]. */
    private fun broadcast(row: Row) {
        for (socket in sockets) {
            val text = store.chatJson(row, socket.username).toString()
            socket.webSocket?.send(text) ?: socket.backlog.add(text)
        }
    }

    companion object {
        const val API = "api/mobile/v1"
        /** The chat socket path, as ChatWebSocketClient builds it from the base URL. */
        const val WS_PATH = "$API/chat/ws"

        private fun json(status: Int, body: String) =
            MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)

        private fun error(status: Int, code: String, message: String) =
            json(status, obj("success" to false, "error" to obj("code" to code, "message" to message)).toString())
    }
}

/** Runs the stand-in on the port given as the first argument (default 8080) until the process is stopped. */
fun main(args: Array<String>) {
    val server = TatiStubServer()
    val url = server.start(args.firstOrNull()?.toInt() ?: 8080)
    println(url)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    CountDownLatch(1).await()
}
