/*
 * Request body for creating a task: only title and datetime must be supplied, every other field
 * has a default.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * With default Json settings, fields left at their default values are not written to the encoded
 * JSON.
 */
@Serializable
data class TaskCreateRequest(
    val title: String,
    val description: String? = null,
    val datetime: String,
    val category: String = "Личное",
    val priority: String = "Средний",
    val location: String = "",
    val repeat: String = "Нет"
)
