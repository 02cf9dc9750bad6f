/*
 * Holds the task screen's state and passes task changes to the repository. Each mutation, whether
 * create, toggle or delete, goes to the repository and on success calls refresh, so after a change
 * the list shown is the one reloaded rather than patched locally. Field edits only copy text into
 * state; addTask reads them from the current state when called. The first load starts in init.
 */
package ru.drarilor.app.ui.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.repository.TasksRepository

@HiltViewModel
class TasksViewModel @Inject constructor(
    private val repository: TasksRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(TasksUiState())
    val state: StateFlow<TasksUiState> = _state.asStateFlow()

    init { refresh() }

    /** Reloads the task list; a failure is shown as an error banner with a retry. */
    fun refresh() {
        viewModelScope.launch {
            // Each reload clears error at its start, so an error left by add, toggle or delete
            // disappears once a reload begins.
            _state.update { it.copy(loading = true, error = null) }
            // On failure the previous tasks are kept; only loading and error change.
            repository.loadTasks()
                .onSuccess { tasks -> _state.update { it.copy(tasks = tasks, loading = false) } }
                .onFailure { e -> _state.update { it.copy(loading = false, error = e.message ?: "Не удалось загрузить задачи") } }
        }
    }

    fun onFilterChange(v: String) = _state.update { it.copy(filter = v) }
    fun onNewTitleChange(v: String) = _state.update { it.copy(newTitle = v) }
    fun onDatetimeChange(v: String) = _state.update { it.copy(newDatetime = v) }
    fun onPriorityChange(v: String) = _state.update { it.copy(newPriority = v) }

    fun addTask() {
        // The snapshot is taken before launch, so the title, time and priority sent are those
        // present at the tap.
        val s = _state.value
        val title = s.newTitle.trim()
        // A blank title sends nothing.
        if (title.isEmpty()) return
        viewModelScope.launch {
            // The datetime is trimmed but may be empty; the priority is sent as it stands.
            repository.create(title, s.newDatetime.trim(), s.newPriority)
                .onSuccess {
                    // The chosen priority stays for the next task.
                    _state.update { it.copy(newTitle = "", newDatetime = "") }
                    // The reload clears error and sets loading, so the list shows the created task
                    // once it finishes.
                    refresh()
                }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    /** Marks the task done, or active again if it was done. */
    fun toggle(id: Int) {
        viewModelScope.launch {
            // On failure the list is kept and only error is set; when the exception has no
            // message, error becomes null and nothing shows.
            repository.toggle(id)
                .onSuccess { refresh() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun delete(id: Int) {
        viewModelScope.launch {
            repository.delete(id)
                .onSuccess { refresh() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }
}
