/*
 * Wraps CalendarGridContent in a TatiCard so the month grid with its event-day markers fills one
 * lazy-list item.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import ru.drarilor.app.ui.components.TatiCard

@Composable
internal fun LazyItemScope.CalendarGridItem(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>,
) {
    TatiCard {
        CalendarGridContent(viewModel = viewModel, state = state)
    }
}
