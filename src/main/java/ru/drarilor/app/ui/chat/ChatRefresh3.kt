package ru.drarilor.app.ui.chat

/**
 * Same as chatRefreshAction2: each invocation triggers one view model refresh.
 */
internal fun chatRefreshAction3(viewModel: ChatViewModel): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
