/*
 * Loads admin statistics from the pages repository and exposes them, with the last error message,
 * as read-only state flows that start out null. Loading runs once on creation and can be rerun
 * through load.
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

import ru.drarilor.app.data.api.dto.AdminStatsResponse
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class AdminViewModel @Inject constructor(
    private val repo: PagesRepository,
) : ViewModel() {
    private val _stats = MutableStateFlow<AdminStatsResponse?>(null)
    val stats: StateFlow<AdminStatsResponse?> = _stats

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init { load() }

    fun load(): Job = viewModelScope.launch {
        // Success clears any earlier error; any Throwable is caught, so failure only sets error to
        // its message, possibly null, and keeps the previous stats.
        try { _stats.value = repo.adminStats(); _error.value = null } catch (e: Throwable) { _error.value = e.message }
    }
}
