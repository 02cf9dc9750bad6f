/*
 * Bound to one note, invoking this asks the view model to delete that note's id.
 */
package ru.drarilor.app.ui.notes

import ru.drarilor.app.data.api.dto.NoteDto

internal class NotesScreenDeleteNoteAction(
    private val viewModel: NotesViewModel,
    private val note: NoteDto,
) : () -> Unit {
    override fun invoke() = viewModel.delete(note.id)
}
