package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun ColumnScope.CalendarGridContent(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>,
) {
    val month = state.value.currentMonth
    // Day of month taken from the "yyyy-MM-dd" part of each event's date in the shown month;
    // unparsable dates and other months' dates are skipped
    val daysWithEvents =
        state.value.events
            .mapNotNull { e ->
                val date = e.anchorDate ?: e.start.take(10)
                // A date ending in "-07" gives day 7. A non-numeric day part throws inside
                // runCatching, and the event is skipped.
                runCatching { date.split("-").let { p -> if (p.size >= 3 && date.startsWith("$month-")) p[2].toInt() else null } }.getOrNull()
            }.toSet()
    // Days come from a set, so several events on one day mark it once.
    CalendarMonthGrid(
        month = month,
        eventDays = daysWithEvents,
        selectedDay = state.value.selectedDay,
        onDayClick = viewModel::selectDay,
    )
}
