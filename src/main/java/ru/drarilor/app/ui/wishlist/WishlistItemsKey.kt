/*
 * Turns a per-item key function into an index-based lookup over items.
 */
package ru.drarilor.app.ui.wishlist

class WishlistItemsKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
