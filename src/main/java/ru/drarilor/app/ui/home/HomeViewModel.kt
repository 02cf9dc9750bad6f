/*
 * Loads the home dashboard from the pages repository and exposes it as one state flow. Loading
 * starts in init and can be repeated by calling load. Each run marks the state as loading and then
 * either maps the response into HomeUiState or logs the error and stores its message.
 */
package ru.drarilor.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.drarilor.app.data.repository.PagesRepository
import ru.drarilor.app.logging.ClientLogReporter

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val pages: PagesRepository,
    private val logReporter: ClientLogReporter
) : ViewModel() {
    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init {
        load()
    }

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the view model
     * is cleared.
     */
    fun load() {
        viewModelScope.launch {
            // Clears any previous error first, so a retry shows loading instead of the old
            // failure.
            _state.update { it.copy(loading = true, error = null) }
            runCatching { pages.homeDashboard() }
                .onSuccess { dto ->
                    val widget = dto.widget
                    _state.update {
                        // Absent fields fall back to defaults; for example, a null widget gives
                        // widgetType "wishlist", no wishlist items and empty cycle strings, and a
                        // null user gives an empty username.
                        it.copy(
                            loading = false,
                            username = dto.user?.username.orEmpty(),
                            photos = dto.photos,
                            tasks = dto.tasks,
                            events = dto.events,
                            widgetType = widget?.type ?: "wishlist",
                            wishlistItems = widget?.items ?: emptyList(),
                            cyclePhase = widget?.cycle?.phase.orEmpty(),
                            cycleDay = widget?.cycle?.day.orEmpty(),
                            cycleNext = widget?.cycle?.next.orEmpty()
                        )
                    }
                }
                .onFailure { error ->
                    logReporter.log("error", "home", error.message ?: "load failed")
                    // Only loading and error change here, so data from an earlier successful load
                    // stays in the state.
                    _state.update { it.copy(loading = false, error = error.message) }
                }
        }
    }
}
