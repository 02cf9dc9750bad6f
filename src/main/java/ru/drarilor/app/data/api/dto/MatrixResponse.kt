/*
 * Decoded reply; absent fields default to success true, null today and empty history.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatrixResponse(
    val success: Boolean = true,
    val today: MatrixTodayDto? = null,
    val history: List<MatrixHistoryDto> = emptyList(),
)
