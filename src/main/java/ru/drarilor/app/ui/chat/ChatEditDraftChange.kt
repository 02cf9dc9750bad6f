/*
 * Builds a text callback that forwards each new edit draft to onEditDraftChange.
 */
package ru.drarilor.app.ui.chat

internal fun chatEditDraftChangeAction(viewModel: ChatViewModel): (String) -> Unit =
object : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.onEditDraftChange(text)
    }
}
