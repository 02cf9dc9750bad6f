/*
 * Loads cycle entries into a state flow when created, and saves an entry for the current day,
 * reloading the list after each successful save.
 */
package ru.drarilor.app.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.CycleEntryDto
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class CycleViewModel @Inject constructor(
    private val repo: PagesRepository
) : ViewModel() {
    private val _entries = MutableStateFlow<List<CycleEntryDto>>(emptyList())
    val entries: StateFlow<List<CycleEntryDto>> = _entries

    init { load() }

    fun load() = viewModelScope.launch {
        runCatching {
            _entries.value = repo.cycle().entries
        }
    }

    fun save(isPeriod: Boolean, mood: String, notes: String) = viewModelScope.launch {
        runCatching {
            // LocalDate.toString gives the ISO-8601 yyyy-MM-dd form, taken from the system clock
            // in the default time zone.
            val today = LocalDate.now().toString()
            repo.saveCycle(
                today,
                isPeriod,
                mood.takeIf { it.isNotBlank() },
                notes.takeIf { it.isNotBlank() },
            )
            load()
        }
    }
}
