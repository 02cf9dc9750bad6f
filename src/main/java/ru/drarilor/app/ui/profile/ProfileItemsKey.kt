/*
 * Turns a per-item key function into an index-based key lookup over a list.
 */
package ru.drarilor.app.ui.profile

class ProfileItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
