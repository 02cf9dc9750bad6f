/*
 * Renders one cycle entry as a single text line that fills the pill row, with date, period flag
 * and mood joined by dots.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.drarilor.app.data.api.dto.CycleEntryDto

internal class CycleEntryPillContent internal constructor(
    private val entry: CycleEntryDto,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Modifier.weight needs RowScope, which is why with(scope) is used.
        with(scope) {
        Text(
        text = "${entry.date} · period=${entry.isPeriod} · ${entry.mood ?: ""}",
        modifier = Modifier.weight(1f),
    )
        }
    }
}
