package ru.drarilor.app.ui.sections

import ru.drarilor.app.data.api.dto.BunkerItemDto

// Maps a lazy list index to the content type of the item at that index.
class BunkerItemContentType(
    private val contentType: (BunkerItemDto) -> Any?,
    private val items: List<BunkerItemDto>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, so callers must pass items' own size.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
