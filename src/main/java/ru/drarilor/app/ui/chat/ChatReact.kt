/*
 * Builds a callback that takes an emoji string and passes it, with the captured message's id, to
 * react.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

internal fun chatReactAction(
    viewModel: ChatViewModel,
    msg: ChatMessageDto,
): (String) -> Unit =
object : (String) -> Unit {
    override fun invoke(emoji: String) {
        viewModel.react(
            msg.id,
            emoji,
        )
    }
}
