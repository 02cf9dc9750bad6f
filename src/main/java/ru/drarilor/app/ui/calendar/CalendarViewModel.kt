/*
 * Holds the calendar screen's state in one StateFlow and changes it through small copy updates for
 * month navigation, grid mode, day selection and the add and edit forms. Repository calls run in
 * viewModelScope, and each successful create, update or delete ends by calling refresh, which
 * reloads the events. A failure only sets the error message and leaves the rest of the state as it
 * was. Opening an edit hides the add form, and toggling the add form clears the edit id.
 */
package ru.drarilor.app.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.CalendarEventDto
import ru.drarilor.app.data.repository.CalendarRepository

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val repository: CalendarRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(CalendarUiState())
    val state: StateFlow<CalendarUiState> = _state.asStateFlow()

    /**
     * Loads events at construction, which also computes the label for the starting month.
     */
    init { refresh() }

    fun toggleGrid() = _state.update { it.copy(gridMode = !it.gridMode) }

    fun prevMonth() {
        _state.update {
            // YearMonth arithmetic rolls the year, so going back from January gives December of
            // the year before; the label is rebuilt in the same update so it never lags the month.
            val m = it.currentMonth.minusMonths(1)
            it.copy(currentMonth = m, monthLabel = monthLabel(m))
        }
    }

    fun nextMonth() {
        _state.update {
            val m = it.currentMonth.plusMonths(1)
            it.copy(currentMonth = m, monthLabel = monthLabel(m))
        }
    }

    fun selectDay(day: Int) = _state.update { it.copy(selectedDay = day) }

    private fun monthLabel(m: YearMonth): String {
        // Takes the standalone full Russian month name and capitalises its first letter, so a
        // March month gives "Март" followed by the year.
        val name = m.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru"))
            .replaceFirstChar { c -> c.titlecase(Locale("ru")) }
        return "$name ${m.year}"
    }

    fun refresh() {
        viewModelScope.launch {
            val currentMonth = _state.value.currentMonth
            // Clears any old error before loading, so a stale message does not outlive a retry.
            _state.update { it.copy(loading = true, error = null, monthLabel = monthLabel(currentMonth)) }
            // loadEvents takes no month, so changing months does not reload and refresh fetches
            // the same list whatever month is shown.
            repository.loadEvents()
                .onSuccess { evts -> _state.update { it.copy(events = evts, loading = false) } }
                .onFailure { e -> _state.update { it.copy(error = e.message, loading = false) } }
        }
    }

    fun toggleAdd() = _state.update { it.copy(showAdd = !it.showAdd, editingId = null) }
    fun onTitleChange(v: String) = _state.update { it.copy(newTitle = v) }
    fun onDateChange(v: String) = _state.update { it.copy(newDate = v) }
    fun onRecurrenceChange(v: String) = _state.update { it.copy(newRecurrence = v) }

    // ── редактирование ───────────────────────────────────────────

    fun startEdit(event: CalendarEventDto) {
        _state.update {
            it.copy(
                showAdd = false,
                editingId = event.id,
                editTitle = event.title,
                editDate = event.anchorDate ?: event.start.take(10),
                editRecurrence = event.recurrence ?: "once",
            )
        }
    }
    fun cancelEdit() = _state.update { it.copy(editingId = null) }
    fun onEditTitleChange(v: String) = _state.update { it.copy(editTitle = v) }
    fun onEditDateChange(v: String) = _state.update { it.copy(editDate = v) }
    fun onEditRecurrenceChange(v: String) = _state.update { it.copy(editRecurrence = v) }

    fun saveEdit() {
        // Does nothing when no edit is open or the trimmed title is empty; date and recurrence are
        // read when the coroutine starts.
        val id = _state.value.editingId ?: return
        val title = _state.value.editTitle.trim()
        if (title.isEmpty()) return
        viewModelScope.launch {
            repository.updateEvent(id, title, _state.value.editDate, _state.value.editRecurrence)
                .onSuccess { _state.update { it.copy(editingId = null) }; refresh() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun createEvent() {
        val s = _state.value
        // The title is checked with isBlank but sent untrimmed, unlike saveEdit, and after success
        // only the title is cleared, so the date and recurrence stay for the next event.
        if (s.newTitle.isBlank()) return
        viewModelScope.launch {
            repository.createEvent(s.newTitle, s.newDate, null, s.newRecurrence)
                .onSuccess { _state.update { it.copy(showAdd = false, newTitle = "") }; refresh() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }

    fun deleteEvent(id: Int) {
        viewModelScope.launch {
            // A failed delete shows its error. On success, the edit form is closed if it showed the
            // deleted event.
            repository.deleteEvent(id)
                .onSuccess { if (_state.value.editingId == id) cancelEdit(); refresh() }
                .onFailure { e -> _state.update { it.copy(error = e.message) } }
        }
    }
}
