/*
 * Decodes a log list response; absent fields default to success with no logs.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PoopResponse(
    val success: Boolean = true,
    val logs: List<PoopLogDto> = emptyList(),
)
