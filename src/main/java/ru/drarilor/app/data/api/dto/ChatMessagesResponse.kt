/*
 * Chat messages reply; absent fields decode as success with no messages.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesResponse(
    val success: Boolean = true,
    val messages: List<ChatMessageDto> = emptyList(),
)
