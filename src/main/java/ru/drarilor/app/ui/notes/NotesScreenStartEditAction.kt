/*
 * Bound to one note, invoking this asks the view model to start editing it.
 */
package ru.drarilor.app.ui.notes

import ru.drarilor.app.data.api.dto.NoteDto

internal class NotesScreenStartEditAction(
    private val viewModel: NotesViewModel,
    private val note: NoteDto,
) : () -> Unit {
    override fun invoke() = viewModel.startEdit(note)
}
