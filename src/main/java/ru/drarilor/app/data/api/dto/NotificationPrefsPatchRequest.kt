package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null and defaults are not encoded, so only the fields given are sent.
 */
@Serializable
data class NotificationPrefsPatchRequest(
    val enabled: Boolean? = null,
    @SerialName("quiet_start") val quietStart: String? = null,
    @SerialName("quiet_end") val quietEnd: String? = null,
)
