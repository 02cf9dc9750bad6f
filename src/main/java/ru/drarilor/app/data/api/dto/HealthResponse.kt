/*
 * JSON response with a success flag, optional height and gender, and a list of weight log entries.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults: success true, height and gender null, weights empty.
 */
@Serializable
data class HealthResponse(
    val success: Boolean = true,
    @SerialName("height_cm") val heightCm: Double? = null,
    val gender: String? = null,
    val weights: List<WeightLogDto> = emptyList()
)
