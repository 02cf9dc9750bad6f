package ru.drarilor.app.ui.chat

import ru.drarilor.app.data.api.dto.ChatMessageDto

// The chat list's items are the messages themselves.
internal typealias ChatItem = ChatMessageDto

// Key of the list item at the given index, taken from the given key function.
internal fun chatItemKey(
    key: (ChatItem) -> Any,
    items: List<ChatItem>,
    index: Int,
): Any =
key(items[index])
