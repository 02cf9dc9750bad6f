/*
 * Maps a list index to a key by applying the given function to the item at that index.
 */
package ru.drarilor.app.ui.sections

class MatrixItemKeys(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any =
        key(items[i])
}
