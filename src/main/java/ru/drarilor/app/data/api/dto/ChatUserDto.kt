/*
 * Decodes one chat user from JSON; an absent is_online field means offline, and an absent avatar
 * means null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatUserDto(
    val id: Int,
    val username: String,
    @SerialName("is_online")
    val isOnline: Boolean = false,
    val avatar: String? = null
)
