/*
 * Shows the event form for creating an event inside a lazy list, filled from the new-event fields
 * of the shared UI state.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.NewEventItem(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>,
) {
    // Save calls createEvent, while cancel is wired to toggleAdd rather than to a separate cancel
    // handler.
    EventFormCard(
        title = "Новое событие",
        eventTitle = state.value.newTitle,
        onTitleChange = viewModel::onTitleChange,
        date = state.value.newDate,
        onDateChange = viewModel::onDateChange,
        recurrence = state.value.newRecurrence,
        onRecurrenceChange = viewModel::onRecurrenceChange,
        onSave = viewModel::createEvent,
        onCancel = viewModel::toggleAdd,
    )
}
