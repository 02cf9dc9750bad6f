/*
 * Serializable chat search result; absent fields decode as success with no items.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChatSearchResponse(
    val success: Boolean = true,
    val items: List<ChatSearchItemDto> = emptyList(),
    val count: Int = 0,
)
