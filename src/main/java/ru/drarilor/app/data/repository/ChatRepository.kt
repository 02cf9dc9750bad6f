/*
 * Wraps the chat REST calls in Result values and holds at most one live websocket client. Each
 * suspend method runs its API call in runCatching, so a thrown exception becomes a failed Result
 * instead of reaching the caller. connectWebSocket tears down any earlier client before building a
 * new one, and disconnectWebSocket clears the reference.
 */
package ru.drarilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.ChatEditRequest
import ru.drarilor.app.data.api.dto.ChatMessageDto
import ru.drarilor.app.data.api.dto.ChatReactRequest
import ru.drarilor.app.data.api.dto.ChatSearchItemDto
import ru.drarilor.app.data.api.dto.ChatSendRequest
import ru.drarilor.app.data.api.dto.ChatTypingRequest
import ru.drarilor.app.data.api.dto.ChatUsersResponse
import ru.drarilor.app.data.api.dto.SuccessResponse
import ru.drarilor.app.data.chat.ChatWebSocketClient
import ru.drarilor.app.data.session.SessionStore

@Singleton
class ChatRepository @Inject constructor(
    private val api: TatiApi,
    private val okHttp: OkHttpClient,
    private val sessionStore: SessionStore,
) {
    /**
     * Handed to every websocket client; ignoreUnknownKeys lets payloads carrying fields the DTOs
     * lack still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Null when no connection was opened or after disconnectWebSocket.
     */
    private var wsClient: ChatWebSocketClient? = null

    /**
     * Only the messages list of the response is returned; lastId goes to the API unchanged.
     */
    suspend fun loadMessages(lastId: Int = 0): Result<List<ChatMessageDto>> = runCatching {
        api.chatMessages(lastId).messages
    }

    /**
     * Whatever the API returns is dropped; the Result only reports whether the call threw.
     */
    suspend fun sendMessage(text: String, replyToId: Int? = null): Result<Unit> = runCatching {
        api.sendChatMessage(ChatSendRequest(message = text, replyToId = replyToId))
    }

    suspend fun editMessage(id: Int, text: String): Result<SuccessResponse> = runCatching {
        api.editChatMessage(id, ChatEditRequest(text))
    }

    suspend fun deleteMessage(id: Int): Result<SuccessResponse> = runCatching {
        api.deleteChatMessage(id)
    }

    suspend fun reactMessage(id: Int, emoji: String): Result<SuccessResponse> = runCatching {
        api.reactChatMessage(id, ChatReactRequest(emoji))
    }

    suspend fun searchMessages(q: String): Result<List<ChatSearchItemDto>> = runCatching {
        api.searchChat(q).items
    }

    suspend fun sendTyping(typing: Boolean): Result<SuccessResponse> = runCatching {
        api.chatTyping(ChatTypingRequest(typing))
    }

    suspend fun chatUsers(): Result<ChatUsersResponse> = runCatching {
        api.chatUsers()
    }

    fun connectWebSocket(
        onMessage: (ChatMessageDto) -> Unit,
        onConnected: () -> Unit,
        onDisconnected: () -> Unit,
    ) {
        // Closing the previous client first keeps it from staying open and firing old callbacks
        // once its reference is replaced.
        disconnectWebSocket()
        // connect() runs on the new client before it is stored in wsClient.
        wsClient = ChatWebSocketClient(
            okHttp = okHttp,
            sessionStore = sessionStore,
            json = json,
            onMessage = onMessage,
            onConnected = onConnected,
            onDisconnected = onDisconnected,
        ).also { it.connect() }
    }

    fun disconnectWebSocket() {
        // Does nothing when no client is held.
        wsClient?.disconnect()
        wsClient = null
    }
}
