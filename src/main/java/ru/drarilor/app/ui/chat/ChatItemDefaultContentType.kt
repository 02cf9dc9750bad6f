package ru.drarilor.app.ui.chat

// Default content type of a chat list item: none.
internal fun chatItemDefaultContentType(item: Any?): Any? =
null
