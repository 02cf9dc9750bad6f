/*
 * Snapshot of the tasks screen: loaded tasks, load and error status, the filter, and draft fields
 * for a new task.
 */
package ru.drarilor.app.ui.tasks

import ru.drarilor.app.data.api.dto.TaskDto

data class TasksUiState(
    val tasks: List<TaskDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val filter: String = "all",
    val newTitle: String = "",
    val newPriority: String = "Средний",
    val newDatetime: String = "",
)
