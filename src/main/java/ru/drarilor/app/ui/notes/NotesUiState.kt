/*
 * Holds one immutable snapshot of the notes screen: loaded notes and folders, a loading flag,
 * draft text fields, and optional folder and note ids.
 */
package ru.drarilor.app.ui.notes

import ru.drarilor.app.data.api.dto.NoteDto
import ru.drarilor.app.data.api.dto.NoteFolderDto

/**
 * Every property has a default, so a no-argument constructor call gives empty lists, a false
 * loading flag, blank drafts and null ids.
 */
data class NotesUiState(
    val notes: List<NoteDto> = emptyList(),
    val folders: List<NoteFolderDto> = emptyList(),
    val isLoading: Boolean = false,
    val newTitle: String = "",
    val newContent: String = "",
    val newFolderName: String = "",
    val selectedFolderId: Int? = null,
    val saveFolderId: Int? = null,
    val editingId: Int? = null,
)
