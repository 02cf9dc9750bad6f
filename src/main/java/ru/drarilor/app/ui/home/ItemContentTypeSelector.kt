/*
 * Adapts a per-item content type function to an index-based lookup over items.
 */
package ru.drarilor.app.ui.home

class ItemContentTypeSelector(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
