package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * DTO задачи: то, что приходит/уходит по JSON.
 */
@Serializable
data class TaskDto(
    val id: Int,
    val title: String,
    val description: String? = null,
    val datetime: String? = null,
    val completed: Boolean = false,
    val category: String? = null,
    val priority: String? = null
)
