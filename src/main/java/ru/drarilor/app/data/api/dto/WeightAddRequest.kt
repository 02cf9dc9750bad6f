package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Новая запись веса; JSON-ключ "weight_kg". */
@Serializable
data class WeightAddRequest(
    @SerialName("weight_kg") val weightKg: Double,
)
