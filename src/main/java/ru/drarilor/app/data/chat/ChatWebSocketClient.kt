package ru.drarilor.app.data.chat

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.drarilor.app.AppConfig
import ru.drarilor.app.data.api.dto.ChatMessageDto
import ru.drarilor.app.data.session.SessionStore

/**
 * One chat socket. Every text frame that decodes as [ChatMessageDto] goes to [onMessage]; a frame
 * that does not decode is skipped. The callbacks run on OkHttp's socket thread.
 */
class ChatWebSocketClient(
    private val okHttp: OkHttpClient,
    private val sessionStore: SessionStore,
    private val json: Json,
    private val onMessage: (ChatMessageDto) -> Unit,
    private val onConnected: () -> Unit,
    private val onDisconnected: () -> Unit,
) {
    private var socket: WebSocket? = null

    /** Cleared by [disconnect], so a socket closed on purpose reports nothing afterwards. */
    @Volatile
    private var active = true

    fun connect() {
        // http(s)://host/prefix becomes ws(s)://host/prefix/api/mobile/v1/chat/ws.
        val url = AppConfig.baseUrl.replaceFirst(Regex("^http"), "ws") + "/" + WS_PATH
        val builder = Request.Builder().url(url)
        sessionStore.accessToken()?.takeIf { it.isNotBlank() }?.let {
            builder.header("Authorization", "Bearer $it")
        }
        socket = okHttp.newWebSocket(builder.build(), listener)
    }

    /** Closes normally and silences the callbacks; after this the client is not reused. */
    fun disconnect() {
        active = false
        socket?.close(1000, null)
        socket = null
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (active) onConnected()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            runCatching { json.decodeFromString(ChatMessageDto.serializer(), text) }
                .onSuccess { if (active) onMessage(it) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (active) onDisconnected()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (active) onDisconnected()
        }
    }

    private companion object {
        const val WS_PATH = "api/mobile/v1/chat/ws"
    }
}
