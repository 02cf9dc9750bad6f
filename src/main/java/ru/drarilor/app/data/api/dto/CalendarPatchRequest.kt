package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null and defaults are not encoded, so only the fields given are sent.
 */
@Serializable
data class CalendarPatchRequest(
    val title: String? = null,
    val date: String? = null,
    val recurrence: String? = null,
)
