/*
 * Loads health data from the repository into a state flow on creation and refetches it after each
 * weight add, weight delete or profile save, all in viewModelScope.
 */
package ru.drarilor.app.ui.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.HealthResponse
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class HealthViewModel @Inject constructor(
    private val repo: PagesRepository,
) : ViewModel() {
    private val _state = MutableStateFlow<HealthResponse?>(null)
    val state: StateFlow<HealthResponse?> = _state
    init { load() }
    /**
     * Any failure is swallowed, so state keeps its last value, which stays null until a fetch
     * succeeds.
     */
    fun load(): Job = viewModelScope.launch { runCatching { _state.value = repo.health() } }
    fun addWeight(kg: String) = viewModelScope.launch {
        // Input such as "abc" stops here and sends nothing.
        val v = kg.toDoubleOrNull() ?: return@launch
        runCatching { repo.addWeight(v); load() }
    }
    fun delete(id: Int) = viewModelScope.launch { runCatching { repo.deleteWeight(id); load() } }
    fun saveProfile(height: String, gender: String) = viewModelScope.launch {
        // Blank gender and unparsable height are sent as null.
        runCatching { repo.saveHealthProfile(height.toFloatOrNull(), gender.ifBlank { null }); load() }
    }
}
