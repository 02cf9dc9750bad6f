/*
 * Maps a per-entry content type function to an index, reading that entry from items.
 */
package ru.drarilor.app.ui.sections

import ru.drarilor.app.data.api.dto.WeightLogDto

class HealthItemContentType(
    private val contentType: (WeightLogDto) -> Any?,
    private val items: List<WeightLogDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
