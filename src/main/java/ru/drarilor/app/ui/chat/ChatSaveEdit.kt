/*
 * Builds a no-argument callback that calls the view model's saveEdit.
 */
package ru.drarilor.app.ui.chat

internal fun chatSaveEditAction(viewModel: ChatViewModel): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.saveEdit()
    }
}
