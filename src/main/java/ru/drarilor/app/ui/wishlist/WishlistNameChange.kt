/*
 * Forwards each new name text to onNewNameChange as a string callback.
 */
package ru.drarilor.app.ui.wishlist

internal class WishlistNameChange(
    private val viewModel: WishlistViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onNewNameChange(value)
    }
}
