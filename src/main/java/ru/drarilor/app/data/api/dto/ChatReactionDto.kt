/*
 * Per-emoji reaction tally; reactedByMe reads the snake_case key reacted_by_me, and an absent
 * count decodes as zero.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatReactionDto(
    val emoji: String,
    val count: Int = 0,
    @SerialName("reacted_by_me") val reactedByMe: Boolean = false,
)
