/*
 * Builds the column content of a search card: a text field bound to the UI state's search query,
 * followed by one clickable pill for each of up to five search results. The lambda reads the state
 * through the given State object each time it runs, so Compose recomposes this content when that
 * state changes. Typing goes to the view model's onSearchChange, and tapping a pill calls
 * scrollToMessage with that row's id.
 */
package ru.drarilor.app.ui.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.theme.TatiColors

// Search field of the chat card, followed by up to five matching messages.
internal fun chatSearchCardContent(
    viewModel: ChatViewModel,
    stateDelegate: State<ChatUiState>,
): @Composable ColumnScope.() -> Unit = {
    val state = stateDelegate.value
    val query = state.searchQuery
    val results = state.searchResults
    OutlinedTextField(
        value = query,
        onValueChange = viewModel::onSearchChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Поиск") },
        shape = RoundedCornerShape(size = 12.dp),
    )
    if (results.isNotEmpty()) {
        // Only the first five results appear, so a list of eight shows five pills and a list of
        // three shows all three.
        results.take(n = 5).forEach { row ->
            val mid = row.component1()
            val snippet = row.component2()
            TatiListPill(
                modifier = Modifier.padding(top = 6.dp),
                onClick = { viewModel.scrollToMessage(mid) },
            ) {
                // The label is "#" followed by the id, so a row with id 42 shows "#42".
                Text(
                    text = "#$mid",
                    color = TatiColors.blueActive,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.width(width = 8.dp))
                // Weight 1f gives the snippet whatever width remains after the label and the 8 dp
                // spacer, and it is cut to a single line.
                Text(
                    text = snippet,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                )
            }
        }
    }
}
