/*
 * Shows the event form for editing an event inside a lazy list, filled from the edit fields of the
 * shared UI state.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.EditItem(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>,
) {
    // Reading state.value here means this item recomposes when the UI state changes; save and
    // cancel go to the view model's edit handlers.
    EventFormCard(
        title = "Редактирование",
        eventTitle = state.value.editTitle,
        onTitleChange = viewModel::onEditTitleChange,
        date = state.value.editDate,
        onDateChange = viewModel::onEditDateChange,
        recurrence = state.value.editRecurrence,
        onRecurrenceChange = viewModel::onEditRecurrenceChange,
        onSave = viewModel::saveEdit,
        onCancel = viewModel::cancelEdit,
    )
}
