/*
 * Describes one chat message for kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties; only id and message must be present.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys decode through the defaults, giving null or an empty reactions list.
 */
@Serializable
data class ChatMessageDto(
    val id: Int,
    val message: String,
    val user: String? = null,
    @SerialName("user_id") val userId: Int? = null,
    @SerialName("is_me") val isMe: Boolean? = null,
    val datetime: String? = null,
    val avatar: String? = null,
    val image: String? = null,
    @SerialName("reply_to") val replyTo: ChatReplyDto? = null,
    val reactions: List<ChatReactionDto> = emptyList(),
    @SerialName("is_deleted") val isDeleted: Boolean? = null,
)
