/*
 * Renders the notes page as one lazy page scaffold with a folder card first, then the note form,
 * then one row per filtered note. The view model's state flow is collected once here, and the same
 * State object is handed to every row, so rows read the current folders without collecting again.
 * The scaffold's refresh callback calls load, and the folder chips, folder name field and create
 * button all report to the view model, which owns every change.
 */
package ru.drarilor.app.ui.notes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ru.drarilor.app.data.api.dto.NoteDto
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiFilterChipRow
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiPageScaffold
import ru.drarilor.app.ui.components.TatiSectionTitle

/** Заметки: папки с фильтром, форма новой или редактируемой заметки и список заметок. */
@Composable
fun NotesScreen(viewModel: NotesViewModel = hiltViewModel()) {
    // The State itself, not just its value, is passed to each row, and rows read state.value
    // inside their content, so a folder change recomposes them.
    val state = viewModel.state.collectAsState()
    val uiState = state.value
    // Read after collecting the state, so the filter follows every new state.
    val notes = viewModel.filteredNotes

    TatiPageScaffold(
        title = "Заметки",
        subtitle = "папки и записи",
        isLoading = uiState.isLoading,
        onRefresh = viewModel::load,
    ) {
        item {
            TatiCard {
                TatiSectionTitle("Папки")
                // The "all" key stands for no folder filter; folders use their id as the key.
                TatiFilterChipRow(
                    listOf("all" to "Все") + uiState.folders.map { it.id.toString() to it.name },
                    uiState.selectedFolderId?.toString() ?: "all",
                    { key -> viewModel.onFilterFolder(key.toIntOrNull()) },
                )
                // The button below passes no text, so the field's content reaches the view model
                // only through onNewFolderNameChange.
                OutlinedTextField(
                    value = uiState.newFolderName,
                    onValueChange = viewModel::onNewFolderNameChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    label = { Text("Новая папка") },
                )
                TatiOutlinedButton(
                    text = "Создать папку",
                    onClick = viewModel::createFolder,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
        item {
            // The flag passed is whether editingId is set; the whole current state goes along with
            // it.
            NotesScreenFormItem(uiState.editingId != null, viewModel, uiState)
        }
        // Keys are note ids, so a row keeps its identity when the filter or order changes; the
        // cast holds because notes are NoteDto. Every row gets the same null content type, and a
        // new NotesItemContent is built for each row on each composition.
        items(
            count = notes.size,
            key = NotesItemsKey({ (it as NoteDto).id }, notes),
            contentType = NotesItemsContentType(NotesItemsNullContentType, notes),
        ) { index ->
            NotesItemContent(notes, viewModel, state)(this, index)
        }
    }
}
