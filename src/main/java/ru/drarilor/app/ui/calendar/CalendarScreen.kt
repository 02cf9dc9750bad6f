/*
 * Builds the calendar screen: a scaffold driven by the view model's state, a Monday-first month
 * grid that highlights the selected day and days with events, and a card for entering an event's
 * title, date and recurrence. CalendarScreen collects model.state once and hands both the model
 * and the resulting State object to CalendarScreenContent. The floating button calls toggleAdd and
 * is hidden while an event is being edited. The grid, form and chips hold no state of their own:
 * they render the values passed in and report taps and edits through callbacks, leaving every
 * change to the caller.
 */
package ru.drarilor.app.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.YearMonth
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle
import ru.drarilor.app.ui.theme.TatiColors
import ru.drarilor.app.ui.util.AdaptiveContentWidth

@Composable
fun CalendarScreen(
    model: CalendarViewModel = hiltViewModel(),
) {
    // The State object is kept as its own value so it can be passed on whole to
    // CalendarScreenContent, while the delegated `state` below reads it here for the button check.
    val stateDelegate = model.state.collectAsState()
    val state by stateDelegate

    Scaffold(
        floatingActionButton = {
            if (state.editingId == null) {
                // Shown only while editingId is null, so the add button disappears during editing;
                // each tap calls toggleAdd.
                FloatingActionButton(
                    onClick = model::toggleAdd,
                    containerColor = TatiColors.blueActive,
                    content = calendarFabContent,
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        AdaptiveContentWidth(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // Receives the State object rather than a snapshot value, so the current value is read
            // inside CalendarScreenContent.
            CalendarScreenContent(model, stateDelegate)
        }
    }
}

@Composable
fun CalendarMonthGrid(
    month: YearMonth,
    eventDays: Set<Int>,
    selectedDay: Int?,
    onDayClick: (Int) -> Unit,
) {
    val daysInMonth = month.lengthOfMonth()
    val firstDayOfWeek = month.atDay(1).dayOfWeek.value // Mon=1..Sun=7
    // Number of blank cells before day 1: a month starting on Wednesday (value 3) gets 2 blanks,
    // one starting on Monday gets none.
    val startOffset = firstDayOfWeek - 1
    val dayNames = listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс")

    Column(horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            dayNames.forEach { name ->
                Text(
                    name,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Nulls for the leading blanks, then day numbers 1..daysInMonth; for example, a 31-day
        // month starting on Sunday gives 6 + 31 = 37 cells, which chunked(7) turns into five full
        // weeks plus a final week of 2.
        val cells: List<Int?> = List(startOffset) { null } + (1..daysInMonth)
        // Only the last chunk can hold fewer than 7 cells, so only the final row needs padding.
        cells.chunked(7).forEach { week ->
            Row(Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                week.forEach { day ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(2.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (day == null) {
                            // Same 36dp size as a day circle, so a row with blanks keeps the
                            // height of a full row.
                            Spacer(Modifier.size(36.dp))
                        } else {
                            val isSelected = day == selectedDay
                            val hasEvent = day in eventDays
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(
                                        when {
                                            // Selection is checked first, so a selected day that
                                            // also has an event shows the active colour and not
                                            // the soft event colour.
                                            isSelected -> TatiColors.blueActive
                                            hasEvent -> TatiColors.blueSoft
                                            else -> Color.Transparent
                                        },
                                    )
                                    .clickable { onDayClick(day) },
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = day.toString(),
                                    color = when {
                                        isSelected -> Color.White
                                        hasEvent -> TatiColors.blue
                                        else -> MaterialTheme.colorScheme.onSurface
                                    },
                                    fontWeight = if (hasEvent || isSelected) FontWeight.Bold else FontWeight.Normal,
                                )
                            }
                        }
                    }
                }
                // Pad remaining cells if the week is short.
                repeat(7 - week.size) {
                    // Weighted spacers take the missing columns, so cells in a short last week
                    // keep the same width and stay lined up under the day names.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Both fields show exactly the strings they are given and send every edit to the caller; the date
 * is free text with only its label asking for year-month-day order, and nothing here parses or
 * checks it.
 */
@Composable
fun EventFormCard(
    title: String,
    eventTitle: String,
    onTitleChange: (String) -> Unit,
    date: String,
    onDateChange: (String) -> Unit,
    recurrence: String,
    onRecurrenceChange: (String) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    TatiCard {
        TatiSectionTitle(title)
        OutlinedTextField(
            value = eventTitle,
            onValueChange = onTitleChange,
            label = calendarTitleLabel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = RoundedCornerShape(12.dp),
        )
        OutlinedTextField(
            value = date,
            onValueChange = onDateChange,
            label = calendarDateLabel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = RoundedCornerShape(12.dp),
        )
        RecurrenceChips(recurrence, onRecurrenceChange)
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The weight gives Save all the width that Cancel, at its natural size, leaves free.
            TatiPrimaryButton("Сохранить", onSave, modifier = Modifier.weight(1f))
            TatiOutlinedButton("Отмена", onCancel)
        }
    }
}

@Composable
private fun RecurrenceChips(
    recurrence: String,
    onRecurrenceChange: (String) -> Unit,
) {
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each pair is a stored key and its shown label; a chip is selected only when recurrence
        // equals its key exactly, so any other string leaves no chip selected, and a tap reports
        // the key, not the label.
        listOf("once" to "Раз", "daily" to "День", "weekdays" to "Будни").forEach { (value, label) ->
            FilterChip(
                selected = recurrence == value,
                onClick = { onRecurrenceChange(value) },
                label = { Text(label) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = TatiColors.blueActive,
                    selectedLabelColor = Color.White,
                ),
            )
        }
    }
}

/** FAB icon: opens or closes the new-event form. */
private val calendarFabContent: @Composable () -> Unit = {
    Icon(Icons.Default.Add, contentDescription = "Новое событие", tint = Color.White)
}

/**
 * A top-level lambda is a single instance, so the same label object is passed to the text field on
 * every recomposition.
 */
private val calendarTitleLabel: @Composable () -> Unit = { Text("Название") }

private val calendarDateLabel: @Composable () -> Unit = { Text("Дата (ГГГГ-ММ-ДД)") }
