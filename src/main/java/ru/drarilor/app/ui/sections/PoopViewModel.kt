/*
 * Holds the logs list in a state flow filled from the repository. Construction triggers the first
 * load, and add and delete call the repository and then reload instead of editing the list
 * locally.
 */
package ru.drarilor.app.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.PoopLogDto
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class PoopViewModel @Inject constructor(private val repo: PagesRepository) : ViewModel() {
    private val _logs = MutableStateFlow<List<PoopLogDto>>(emptyList())
    val logs: StateFlow<List<PoopLogDto>> = _logs
    init { load() }
    /**
     * A failed fetch is swallowed, so the previous list stays.
     */
    fun load(): Job = viewModelScope.launch { runCatching { _logs.value = repo.poop().logs } }
    fun add(note: String): Job = viewModelScope.launch {
        // The date is today as yyyy-MM-dd and the time is always 12:00. The reload is launched as
        // its own job, so the returned job may finish before the list refreshes.
        runCatching { repo.addPoop(LocalDate.now().toString(), "12:00", note); load() }
    }
    fun delete(id: Int): Job = viewModelScope.launch {
        runCatching { repo.deletePoop(id); load() }
    }
}
