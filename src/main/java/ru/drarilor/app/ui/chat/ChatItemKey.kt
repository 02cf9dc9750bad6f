package ru.drarilor.app.ui.chat

// Key of the list item at the given index, taken from the given key function.
internal fun chatItemKey(
    key: (ChatItem) -> Any,
    items: List<ChatItem>,
    index: Int,
): Any =
key(items[index])
