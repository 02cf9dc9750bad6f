/*
 * Returns a callback that sends the new checked value and the item id to toggleComplete.
 */
package ru.drarilor.app.ui.wishlist

import ru.drarilor.app.data.api.dto.WishlistItemDto

internal fun ToggleCompleteAction(viewModel: WishlistViewModel, item: WishlistItemDto): (Boolean) -> Unit =
    { viewModel.toggleComplete(item.id, it) }
