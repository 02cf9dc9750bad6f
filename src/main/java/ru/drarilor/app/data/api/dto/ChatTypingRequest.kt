/*
 * Serializable typing-status body carrying a single flag, false unless set.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChatTypingRequest(
    val typing: Boolean = false,
)
