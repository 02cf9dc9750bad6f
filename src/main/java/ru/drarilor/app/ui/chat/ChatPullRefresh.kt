package ru.drarilor.app.ui.chat

/**
 * Same as chatErrorRetryAction: each invocation triggers one view model refresh.
 */
internal fun chatPullRefreshAction(viewModel: ChatViewModel): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
