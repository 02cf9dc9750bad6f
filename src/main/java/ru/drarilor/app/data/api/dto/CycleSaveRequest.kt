package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mood and notes may be null; a null left at its default is not encoded.
 */
@Serializable
data class CycleSaveRequest(
    val date: String,
    @SerialName("is_period") val isPeriod: Boolean = false,
    val mood: String? = null,
    val notes: String? = null,
)
