/*
 * Holds one cycle entry decoded by kotlinx.serialization; the snake_case JSON keys is_period and
 * sex_count map onto Kotlin property names.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so it must be present in the JSON.
 */
@Serializable
data class CycleEntryDto(
    val id: Int,
    val date: String? = null,
    @SerialName("is_period") val isPeriod: Boolean = false,
    val flow: String? = null,
    val mood: String? = null,
    val symptoms: List<String> = emptyList(),
    @SerialName("sex_count") val sexCount: Int = 0,
    val notes: String? = null,
)
