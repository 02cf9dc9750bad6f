/*
 * Serializable JSON body carrying an optional height and gender.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a caller may set just one; height uses key height_cm.
 */
@Serializable
data class HealthProfileRequest(
    @SerialName("height_cm") val heightCm: Float? = null,
    val gender: String? = null
)
