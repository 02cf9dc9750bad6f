/*
 * Wraps decoded cycle entries with a success flag; missing keys default to true and an empty list.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CycleResponse(
    val success: Boolean = true,
    val entries: List<CycleEntryDto> = emptyList(),
)
