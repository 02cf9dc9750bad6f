/*
 * Serializable body sending integer energy and mood; neither field has a default.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatrixSaveRequest(
    val energy: Int,
    val mood: Int,
)
