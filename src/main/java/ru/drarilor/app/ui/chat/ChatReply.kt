/*
 * Builds a no-argument callback that passes the captured message's id to the view model's
 * setReply.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

internal fun chatReplyAction(
    viewModel: ChatViewModel,
    msg: ChatMessageDto,
): () -> Unit =
object : () -> Unit {
    override fun invoke() {
        viewModel.setReply(msg.id)
    }
}
