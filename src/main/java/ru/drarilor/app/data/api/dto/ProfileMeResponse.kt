/*
 * Decodes a profile response; the user and notification prefs stay null when the JSON omits them.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileMeResponse(
    val success: Boolean = true,
    val user: ProfileUserDto? = null,
    @SerialName("notification_prefs") val notificationPrefs: NotificationPrefsDto? = null,
)
