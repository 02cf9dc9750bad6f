/*
 * Adapts a per-item key function to an index-based lookup over items.
 */
package ru.drarilor.app.ui.home

class ItemKeySelector(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
