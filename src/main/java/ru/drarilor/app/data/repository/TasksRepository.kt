/*
 * Wraps each task call on the injected API in runCatching, so network or parsing failures reach
 * the caller as a failed Result instead of a thrown exception.
 */
package ru.drarilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.TaskCreateRequest
import ru.drarilor.app.data.api.dto.TaskDto

@Singleton
class TasksRepository @Inject constructor(private val api: TatiApi) {

    suspend fun loadTasks(): Result<List<TaskDto>> = runCatching {
        api.tasks().tasks
    }

    /**
     * Mutating calls discard the API response and return Unit, so success only means the request
     * did not throw.
     */
    suspend fun toggle(taskId: Int): Result<Unit> = runCatching {
        api.toggleTask(taskId)
        Unit
    }

    suspend fun create(title: String, datetimeIso: String, priority: String = "Средний"): Result<Unit> = runCatching {
        api.createTask(TaskCreateRequest(title = title, datetime = datetimeIso, priority = priority))
        Unit
    }

    suspend fun delete(taskId: Int): Result<Unit> = runCatching {
        api.deleteTask(taskId)
        Unit
    }
}
