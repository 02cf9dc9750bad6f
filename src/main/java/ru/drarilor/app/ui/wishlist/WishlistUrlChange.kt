/*
 * Forwards each new link text to onNewUrlChange as a string callback.
 */
package ru.drarilor.app.ui.wishlist

internal class WishlistUrlChange(
    private val viewModel: WishlistViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onNewUrlChange(value)
    }
}
