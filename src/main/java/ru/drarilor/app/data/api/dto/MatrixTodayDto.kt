/*
 * Today's energy and mood pair; decoding fails if either integer field is absent.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatrixTodayDto(
    val energy: Int,
    val mood: Int,
)
