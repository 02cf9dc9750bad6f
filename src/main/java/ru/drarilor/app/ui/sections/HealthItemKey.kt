/*
 * Maps a per-entry key function to an index, reading that entry from items.
 */
package ru.drarilor.app.ui.sections

import ru.drarilor.app.data.api.dto.WeightLogDto

class HealthItemKey(
    private val key: (WeightLogDto) -> Any,
    private val items: List<WeightLogDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
