/*
 * Builds a callback that passes the captured message's id and message text to the view model's
 * startEdit.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

internal fun chatStartEditAction(
    viewModel: ChatViewModel,
    msg: ChatMessageDto,
): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.startEdit(
            msg.id,
            msg.message,
        )
    }
}
