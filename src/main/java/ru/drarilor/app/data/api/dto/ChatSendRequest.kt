/*
 * Chat send body; optional reply target serializes under the reply_to_id key.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatSendRequest(
    val message: String,
    @SerialName("reply_to_id")
    val replyToId: Int? = null,
)
