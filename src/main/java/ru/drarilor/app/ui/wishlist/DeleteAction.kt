/*
 * Returns a callback that deletes this item's id through the view model.
 */
package ru.drarilor.app.ui.wishlist

import ru.drarilor.app.data.api.dto.WishlistItemDto

internal fun DeleteAction(viewModel: WishlistViewModel, item: WishlistItemDto): () -> Unit =
    { viewModel.delete(item.id) }
