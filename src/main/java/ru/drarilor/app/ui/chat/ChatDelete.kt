/*
 * Builds a no-argument callback that calls the view model's deleteMessage with the captured
 * message's id.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

internal fun chatDeleteAction(
    viewModel: ChatViewModel,
    msg: ChatMessageDto,
): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.deleteMessage(msg.id)
    }
}
