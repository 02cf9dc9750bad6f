/*
 * Serializable calendar event; only title and date have no defaults, and endTime uses the serial
 * name end_time.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarEventRequest(
    val title: String,
    val date: String,
    val time: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    val description: String? = "",
    val person: String = "common",
    val recurrence: String = "once",
)
