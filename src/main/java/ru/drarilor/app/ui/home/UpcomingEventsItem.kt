/*
 * Draws a card of upcoming events read from the shared HomeUiState. It shows either an empty-state
 * message or one row per event. Each row has a thin colour bar, the title, and a date-time line.
 * The state is read inside the composable, so changes to the events recompose the card.
 */
package ru.drarilor.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiEmptyState
import ru.drarilor.app.ui.components.TatiSectionTitle

// Card listing the upcoming events, each with a coloured accent bar.
internal class UpcomingEventsItem(
    private val state: State<HomeUiState>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        TatiCard {
            TatiSectionTitle("Ближайшие события")
            Spacer(Modifier.height(12.dp))
            // An empty list shows only the placeholder, and no rows are drawn.
            if (state.value.events.isEmpty()) TatiEmptyState("Планов нет")
            else state.value.events.forEach { event ->
                Row(
                    Modifier.padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null colour falls back to the fixed default. Any given string must be a
                    // form parseColor accepts, such as #RRGGBB, or parseColor throws
                    // IllegalArgumentException.
                    val accent = event.color ?: "#0B57D0"
                    Box(
                        Modifier.width(4.dp).height(36.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(android.graphics.Color.parseColor(accent)))
                    )
                    Column {
                        Text(event.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                        // A missing date or time becomes an empty string, and trim drops the
                        // leftover space. Date "d" with no time gives "d", and neither gives an
                        // empty line.
                        Text(
                            "${event.date ?: ""} ${event.time ?: ""}".trim(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
