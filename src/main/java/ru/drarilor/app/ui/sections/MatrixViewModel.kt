/*
 * Keeps the matrix response in a state flow, fetched on creation and refetched after each save of
 * energy and mood.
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
import ru.drarilor.app.data.api.dto.MatrixResponse
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class MatrixViewModel @Inject constructor(
    private val repo: PagesRepository,
) : ViewModel() {
    private val _data = MutableStateFlow<MatrixResponse?>(null)
    val data: StateFlow<MatrixResponse?> = _data
    init { load() }
    /**
     * Errors are swallowed, leaving data at its last value or null.
     */
    fun load(): Job = viewModelScope.launch { runCatching { _data.value = repo.matrix() } }
    fun save(energy: Int, mood: Int) = viewModelScope.launch {
        // The reload runs only if saveMatrix did not throw.
        runCatching { repo.saveMatrix(energy, mood); load() }
    }
}
