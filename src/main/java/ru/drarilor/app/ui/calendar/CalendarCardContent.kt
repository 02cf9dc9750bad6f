/*
 * Draws the calendar card's header: a row with previous- and next-month arrow buttons around the
 * month title, then an outlined button that switches between grid and list views. Each click goes
 * straight to a CalendarViewModel method. Everything shown is read from state.value, so it
 * recomposes when a new CalendarUiState is published.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiSectionTitle

@Composable
internal fun ColumnScope.CalendarCardContent(
    viewModel: CalendarViewModel,
    state: State<CalendarUiState>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = viewModel::prevMonth) {
            Icon(Icons.Default.ChevronLeft, contentDescription = null)
        }
        // An empty monthLabel falls back to a fixed title, so the header is never blank.
        TatiSectionTitle(state.value.monthLabel.ifEmpty { "Календарь" })
        IconButton(onClick = viewModel::nextMonth) {
            Icon(Icons.Default.ChevronRight, contentDescription = null)
        }
    }
    // The label names the view the click switches to, not the one shown now.
    TatiOutlinedButton(
        text = if (state.value.gridMode) "Список" else "Сетка",
        onClick = viewModel::toggleGrid,
        modifier = Modifier.padding(top = 8.dp),
    )
}
