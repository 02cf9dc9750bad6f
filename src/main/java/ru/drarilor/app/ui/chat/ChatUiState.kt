/*
 * Immutable snapshot of the chat screen: messages, composer draft, loading and error flags, socket
 * status, search, typing indicator, and optional reply, edit and scroll-target message ids.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

data class ChatUiState(
    val messages: List<ChatMessageDto> = emptyList(),
    val draft: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val wsConnected: Boolean = false,
    val searchQuery: String = "",
    val searchResults: List<Pair<Int, String>> = emptyList(),
    val typingText: String = "",
    val replyToId: Int? = null,
    val editingMessageId: Int? = null,
    val editDraft: String = "",
    /** Scroll the message list to this id. */
    val scrollToMessageId: Int? = null,
)
