/*
 * Holds cycle phase, day and next as three required serialized strings.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeCycleDto(
    val phase: String,
    val day: String,
    val next: String,
)
