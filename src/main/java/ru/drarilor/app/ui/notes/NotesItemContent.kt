/*
 * Renders one note row of a lazy list, picked by index from items. It builds the click and delete
 * actions from the view model and the note, then shows the title, a trimmed preview of the content
 * and the folder name found in the current UI state. The folder lookup reads state.value on every
 * composition.
 */
package ru.drarilor.app.ui.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import ru.drarilor.app.data.api.dto.NoteDto
import ru.drarilor.app.ui.components.TatiListPill

/** Элемент списка заметок: заголовок, начало текста, папка и кнопка действия. */
class NotesItemContent(
    private val items: List<NoteDto>,
    private val viewModel: NotesViewModel,
    private val state: State<NotesUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items, or the list access throws IndexOutOfBoundsException.
        val note = items[index]
        // Keyed on viewModel and note, so the same action object is reused across recompositions
        // until either changes.
        val onClick = remember(viewModel, note) { NotesScreenStartEditAction(viewModel, note) }
        TatiListPill(
            onClick = onClick,
            content = {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(note.title, fontWeight = FontWeight.Bold)
                    // take returns the whole string when it is shorter; a 300-character note shows
                    // its first 120 characters.
                    Text(note.content.take(120), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    // Папка заметки, если она указана и найдена среди загруженных
                    val folder = state.value.folders.firstOrNull { folder -> folder.id == note.folderId }
                    // The folder line is skipped when no loaded folder has the note's folderId,
                    // including when folders is empty; with duplicate ids the first match wins.
                    if (folder != null) {
                        Text("Папка: ${folder.name}", style = MaterialTheme.typography.labelSmall)
                    }
                }
                val onDelete = remember(viewModel, note) { NotesScreenDeleteNoteAction(viewModel, note) }
                IconButton(onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            },
        )
    }
}
