/*
 * Forwards each new cost text to onNewCostChange as a string callback.
 */
package ru.drarilor.app.ui.wishlist

internal class WishlistCostChange(
    private val viewModel: WishlistViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onNewCostChange(value)
    }
}
