/*
 * Reaction request body; the emoji defaults to thumbs-up when not given.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChatReactRequest(
    val emoji: String = "👍",
)
