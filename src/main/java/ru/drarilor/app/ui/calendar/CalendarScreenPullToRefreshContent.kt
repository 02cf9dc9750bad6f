/*
 * Builds the scrollable body of a calendar screen from one shared UI state and a view model. Each
 * row reads state.value when it composes, and the fields gridMode, editingId, showAdd and error
 * decide which optional rows appear. The view model and state are handed down unchanged to every
 * child item and click action. Rows appear in a fixed order: the calendar card, then the optional
 * grid, editor, new-event form and error banner, then a heading and the event list.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiListPill

/**
 * Holds the view model and state that every row and action in invoke receives.
 */
internal class CalendarScreenPullToRefreshContent(
    private val viewModel: CalendarViewModel,
    private val state: State<CalendarUiState>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                CalendarCardItem(
                    viewModel = viewModel,
                    state = state,
                )
            }
            // The grid row is added only while gridMode is true.
            if (state.value.gridMode) {
                item {
                    CalendarGridItem(
                        viewModel = viewModel,
                        state = state,
                    )
                }
            }
            // A non-null editingId shows the editor row.
            if (state.value.editingId != null) {
                item {
                    EditItem(
                        viewModel = viewModel,
                        state = state,
                    )
                }
            }
            // The new-event form and the editor never appear together: while editingId is set,
            // showAdd alone shows nothing.
            if (state.value.showAdd && state.value.editingId == null) {
                item {
                    NewEventItem(
                        viewModel = viewModel,
                        state = state,
                    )
                }
            }
            // The banner is added only when error is non-null, and it shows that text.
            state.value.error?.let { error ->
                item {
                    ErrorBannerItem(
                        text = error,
                    )
                }
            }
            item {
                Text(
                    text = "Список ближайших событий",
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // In grid mode with a day selected, only events anchored on that day are listed.
            val eventsForSelectedDay = state.value.events.filter { event ->
                val selected = state.value.selectedDay
                // With no selected day, or outside grid mode, the filter keeps every event.
                if (selected == null || !state.value.gridMode) {
                    true
                } else {
                    // The anchor is compared as a yyyy-MM-dd string, falling back to the first 10
                    // characters of start, with the selected day of the shown month.
                    val anchor = event.anchorDate ?: event.start.take(10)
                    // The selected day is zero-padded to two digits and joined to currentMonth
                    // with a hyphen, so day 5 becomes "-05" after the month string.
                    anchor == "${state.value.currentMonth}-%02d".format(selected)
                }
            }
            // Each key joins id and start, so two events that share an id but have different start
            // values still get distinct keys.
            items(
                items = eventsForSelectedDay,
                key = { "${it.id}-${it.start}" },
            ) { event ->
                TatiListPill(onClick = StartEditAction(viewModel, event)) {
                    // Weight gives the text all remaining width, which keeps the edit and delete
                    // buttons at the end of the pill.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = event.title, fontWeight = FontWeight.SemiBold)
                        // When time is null, an empty string is added and trim removes the
                        // trailing space, leaving just start.
                        Text(
                            text = "${event.start} ${event.time ?: ""}".trim(),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // The repeat line is shown only when recurrence is non-null.
                        event.recurrence?.let { recurrence ->
                            Text(
                                text = "Повтор: $recurrence",
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // The edit button runs the same StartEditAction as tapping the pill.
                    IconButton(onClick = StartEditAction(viewModel, event)) {
                        Icon(Icons.Default.Edit, contentDescription = "Редактировать")
                    }
                    // Deletion goes through DeleteEventAction with this event and the view model.
                    IconButton(onClick = DeleteEventAction(viewModel, event)) {
                        Icon(Icons.Default.Delete, contentDescription = "Удалить")
                    }
                }
            }
        }
    }
}
