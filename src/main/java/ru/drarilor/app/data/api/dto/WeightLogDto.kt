/*
 * Serializable weight log entry whose JSON field weight_kg maps to weightKg.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeightLogDto(
    val id: Int,
    val date: String,
    @SerialName("weight_kg") val weightKg: Double,
)
