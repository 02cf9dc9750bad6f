package ru.drarilor.app.ui.chat

// Content type of the list item at the given index, taken from the given content type function.
internal fun chatItemContentType(
    contentType: (ChatItem) -> Any?,
    items: List<ChatItem>,
    index: Int,
): Any? =
contentType(items[index])
