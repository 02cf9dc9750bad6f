/*
 * Holds one immutable snapshot of the calendar screen: the loaded events, loading and error flags,
 * the add and edit form fields, and the shown month and selected day.
 */
package ru.drarilor.app.ui.calendar

import java.time.LocalDate
import java.time.YearMonth

import ru.drarilor.app.data.api.dto.CalendarEventDto

/**
 * The defaults for newDate and currentMonth are read from the clock each time an instance is
 * built, and newDate uses LocalDate's ISO text.
 */
data class CalendarUiState(
    val events: List<CalendarEventDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val showAdd: Boolean = false,
    val newTitle: String = "",
    val newDate: String = LocalDate.now().toString(),
    val newRecurrence: String = "once",
    val editingId: Int? = null,
    val editTitle: String = "",
    val editDate: String = "",
    val editRecurrence: String = "once",
    val gridMode: Boolean = true,
    val monthLabel: String = "",
    val currentMonth: YearMonth = YearMonth.now(),
    val selectedDay: Int? = null
)
