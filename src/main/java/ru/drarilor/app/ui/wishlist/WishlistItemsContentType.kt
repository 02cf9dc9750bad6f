/*
 * Turns a per-item content-type function into an index-based lookup that resolves each index
 * against items.
 */
package ru.drarilor.app.ui.wishlist

class WishlistItemsContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
