/*
 * Wraps the chat users reply from JSON; absent fields default to success true, an empty users list
 * and an empty typing_text.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatUsersResponse(
    val success: Boolean = true,
    val users: List<ChatUserDto> = emptyList(),
    @SerialName("typing_text")
    val typingText: String = ""
)
