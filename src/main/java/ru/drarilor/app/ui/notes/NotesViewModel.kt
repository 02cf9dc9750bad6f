/*
 * Keeps the notes screen state in one StateFlow and fills it from the repository. load fetches
 * notes and folders, and each form input replaces a single field through update. Creating a
 * folder, saving and deleting each call the repository in viewModelScope and, only on success,
 * reset the related form fields and reload the full list. Folder filtering is computed when read,
 * not stored.
 */
package ru.drarilor.app.ui.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.drarilor.app.data.api.dto.NoteDto
import ru.drarilor.app.data.repository.PagesRepository

@HiltViewModel
class NotesViewModel @Inject constructor(
    private val pages: PagesRepository,
) : ViewModel() {
    /**
     * Only this class writes the mutable flow; state exposes it read-only.
     */
    private val _state = MutableStateFlow(NotesUiState())
    val state: StateFlow<NotesUiState> = _state

    init {
        // Fetches data at construction, so the screen needs no explicit first call.
        load()
    }

    fun load() {
        viewModelScope.launch {
            // isLoading is set back to false on both success and failure.
            _state.update { it.copy(isLoading = true) }
            runCatching { pages.notes() }
                .onSuccess { d -> _state.update { it.copy(notes = d.notes, folders = d.folders, isLoading = false) } }
                .onFailure { _state.update { it.copy(isLoading = false) } }
        }
    }

    fun onTitleChange(v: String) = _state.update { it.copy(newTitle = v) }
    fun onContentChange(v: String) = _state.update { it.copy(newContent = v) }
    fun onNewFolderNameChange(v: String) = _state.update { it.copy(newFolderName = v) }
    fun onSaveFolderIdChange(id: Int?) = _state.update { it.copy(saveFolderId = id) }
    fun onFilterFolder(id: Int?) = _state.update { it.copy(selectedFolderId = id) }

    fun createFolder() {
        val name = _state.value.newFolderName.trim()
        // Blank or whitespace-only names send no request.
        if (name.isEmpty()) return
        viewModelScope.launch {
            runCatching { pages.createNoteFolder(name) }
                .onSuccess {
                    // The name is cleared only after success, so a failed create keeps the typed
                    // text.
                    _state.update { it.copy(newFolderName = "") }
                    load()
                }
        }
    }

    /** Выбирает заметку для редактирования: подставляет её текст и папку в форму. */
    fun startEdit(note: NoteDto) {
        _state.update {
            it.copy(
                editingId = note.id,
                newTitle = note.title,
                newContent = note.content,
                saveFolderId = note.folderId,
            )
        }
    }

    /** Очищает форму и выходит из режима редактирования. */
    fun cancelEdit() {
        _state.update { it.copy(editingId = null, newTitle = "", newContent = "", saveFolderId = null) }
    }

    /** Сохраняет заметку: создаёт новую или обновляет редактируемую (id). */
    fun save() {
        // Only the title is trimmed; content is sent as typed.
        val title = _state.value.newTitle.trim()
        if (title.isEmpty()) return
        // The editing id is read at call time, before the coroutine starts.
        val id = _state.value.editingId
        viewModelScope.launch {
            runCatching {
                pages.saveNote(
                    title = title,
                    content = _state.value.newContent,
                    id = id,
                    folderId = _state.value.saveFolderId,
                )
            }.onSuccess {
                // cancelEdit also serves as the form reset after both a create and an update.
                cancelEdit()
                load()
            }
        }
    }

    /** Удаляет заметку; если удалялась как раз редактируемая — очищает форму. */
    fun delete(id: Int) {
        viewModelScope.launch {
            runCatching { pages.deleteNote(id) }.onSuccess {
                // Deleting note 5 while editing note 7 leaves the form untouched.
                if (_state.value.editingId == id) cancelEdit()
                load()
            }
        }
    }

    /** Заметки, отфильтрованные по выбранной папке (null — все). */
    val filteredNotes: List<NoteDto>
        get() {
            // Recomputed from the current value on every access; it is not itself a flow.
            val s = _state.value
            // With selectedFolderId 3, only notes whose folderId is 3 are kept, so notes with no
            // folder are left out.
            val fid = s.selectedFolderId ?: return s.notes
            return s.notes.filter { it.folderId == fid }
        }
}
