/*
 * Carries one calendar event for kotlinx.serialization, keeping start and the time fields as raw
 * strings.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, title and start lack defaults, so decoding fails if one is missing, while absent
 * optional keys become null.
 */
@Serializable
data class CalendarEventDto(
    val id: Int,
    val title: String,
    val start: String,
    @SerialName("anchor_date") val anchorDate: String? = null,
    val time: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    val description: String? = null,
    val person: String? = null,
    val recurrence: String? = null,
)
