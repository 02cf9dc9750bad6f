/*
 * Maps a list index to a content type by applying the given function to the item at that index.
 */
package ru.drarilor.app.ui.sections

class MatrixItemContentTypes(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? =
        contentType(items[i])
}
