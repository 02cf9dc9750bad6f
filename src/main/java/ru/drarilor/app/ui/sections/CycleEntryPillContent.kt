package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.drarilor.app.data.api.dto.CycleEntryDto

internal class CycleEntryPillContent internal constructor(
    private val e: CycleEntryDto,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val date = e.date
        val period = e.isPeriod
        val mood = e.mood
        with(scope) {
        Text(
        text = "$date · period=$period · ${mood ?: ""}",
        modifier = Modifier.weight(1f),
    )
        }
    }
}
