/*
 * Wraps the view model's add call as a no-argument callback.
 */
package ru.drarilor.app.ui.wishlist

internal class WishlistAddAction(
    private val viewModel: WishlistViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.add()
    }
}
