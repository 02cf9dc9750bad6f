/*
 * One history entry holding a date string and integer energy and mood values, all of which must be
 * present when decoding.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatrixHistoryDto(
    val date: String,
    val energy: Int,
    val mood: Int,
)
