/*
 * Holds a JSON reply made of a success flag, optional event, task, message or device ids, an error
 * and a completion flag.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the JSON decodes as true for success and as null for every other property.
 */
@Serializable
data class SuccessResponse(
    val success: Boolean = true,
    @SerialName("event_id")
    val eventId: Int? = null,
    @SerialName("task_id")
    val taskId: Int? = null,
    @SerialName("message_id")
    val messageId: Int? = null,
    @SerialName("device_id")
    val deviceId: Int? = null,
    val error: ApiErrorDto? = null,
    val completed: Boolean? = null
)
