/*
 * Serializable list of events; when success or events is missing, it decodes as true or as an
 * empty list.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CalendarEventsResponse(
    val success: Boolean = true,
    val events: List<CalendarEventDto> = emptyList(),
)
