package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Ответ со списком задач */
@Serializable
data class TasksResponse(
    val success: Boolean = true,
    val tasks: List<TaskDto> = emptyList()
)
