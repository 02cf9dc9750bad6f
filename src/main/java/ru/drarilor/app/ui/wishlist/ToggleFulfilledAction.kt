/*
 * Returns a callback that passes only the item id to toggleFulfilled, with no target value.
 */
package ru.drarilor.app.ui.wishlist

import ru.drarilor.app.data.api.dto.WishlistItemDto

internal fun ToggleFulfilledAction(viewModel: WishlistViewModel, item: WishlistItemDto): () -> Unit =
    { viewModel.toggleFulfilled(item.id) }
