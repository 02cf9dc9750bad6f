package ru.drarilor.app.ui.sections

import ru.drarilor.app.data.api.dto.CycleEntryDto

// Maps a lazy list index to the content type of the item at that index.
class CycleItemsContentType(
    private val contentType: (CycleEntryDto) -> Any?,
    private val items: List<CycleEntryDto>,
) : (Int) -> Any? {
    /**
     * items must be the same list the lazy list counts, or this throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
