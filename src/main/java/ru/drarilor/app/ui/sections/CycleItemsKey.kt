package ru.drarilor.app.ui.sections

import ru.drarilor.app.data.api.dto.CycleEntryDto

// Maps a lazy list index to the key of the item at that index.
class CycleItemsKey(
    private val key: (CycleEntryDto) -> Any?,
    private val items: List<CycleEntryDto>,
) : (Int) -> Any? {
    /**
     * Keys must be unique within items, since lazy lists reject duplicate keys.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
