/*
 * Draws the card for creating or editing a note. Every shown value is read from uiState, and every
 * edit or button press is sent to viewModel. The editing flag changes only the heading, the
 * save-button label and whether a cancel button appears; both modes save through viewModel.save.
 * The folder chips appear only when uiState.folders is non-empty.
 */
package ru.drarilor.app.ui.notes

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item; the body uses
 * none of that scope's members.
 */
@Composable
internal fun LazyItemScope.NotesScreenFormItem(
    editing: Boolean,
    viewModel: NotesViewModel,
    uiState: NotesUiState,
) {
    TatiCard {
        TatiSectionTitle(if (editing) "Редактирование" else "Новая заметка")
        if (uiState.folders.isNotEmpty()) {
            // Folder picker for the note being saved; scrolls horizontally when chips overflow
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A null saveFolderId means no folder, so this chip is selected exactly when no
                // folder is chosen, and clicking it clears the choice.
                FilterChip(
                    selected = uiState.saveFolderId == null,
                    onClick = { viewModel.onSaveFolderIdChange(null) },
                    label = { Text("Без папки") },
                )
                // Each folder chip is selected when its id equals saveFolderId, and clicking it
                // stores that id.
                uiState.folders.forEach { folder ->
                    FilterChip(
                        selected = uiState.saveFolderId == folder.id,
                        onClick = { viewModel.onSaveFolderIdChange(folder.id) },
                        label = { Text(folder.name) },
                    )
                }
            }
        }
        // Both text fields are controlled: typed text shows only after the view model updates
        // newTitle or newContent and the new state recomposes.
        OutlinedTextField(
            value = uiState.newTitle,
            onValueChange = viewModel::onTitleChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = { Text("Заголовок") },
        )
        OutlinedTextField(
            value = uiState.newContent,
            onValueChange = viewModel::onContentChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = { Text("Текст") },
            minLines = 4,
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // weight(1f) gives the save button whatever row width is left beside the optional
            // cancel button.
            TatiPrimaryButton(
                text = if (editing) "Обновить" else "Сохранить",
                onClick = viewModel::save,
                modifier = Modifier.weight(1f),
            )
            // Cancel appears only while editing.
            if (editing) {
                TatiOutlinedButton(
                    text = "Отмена",
                    onClick = viewModel::cancelEdit,
                )
            }
        }
    }
}
