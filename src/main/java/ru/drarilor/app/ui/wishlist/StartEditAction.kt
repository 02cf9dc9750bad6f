/*
 * Returns a callback that hands the whole item to the view model's startEdit.
 */
package ru.drarilor.app.ui.wishlist

import ru.drarilor.app.data.api.dto.WishlistItemDto

internal fun StartEditAction(viewModel: WishlistViewModel, item: WishlistItemDto): () -> Unit =
    { viewModel.startEdit(item) }
