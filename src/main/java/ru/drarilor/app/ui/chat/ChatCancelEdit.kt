/*
 * Builds a no-argument callback that calls the view model's cancelEdit.
 */
package ru.drarilor.app.ui.chat

internal fun chatCancelEditAction(viewModel: ChatViewModel): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.cancelEdit()
    }
}
