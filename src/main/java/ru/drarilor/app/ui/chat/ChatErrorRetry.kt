/*
 * Builds a no-argument retry callback that calls the view model's refresh.
 */
package ru.drarilor.app.ui.chat

internal fun chatErrorRetryAction(viewModel: ChatViewModel): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
