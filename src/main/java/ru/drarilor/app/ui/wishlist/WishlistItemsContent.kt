/*
 * Renders one wishlist row: it takes the item at index, wraps it in a TatiListPill whose click
 * starts editing that item, and fills the pill with WishlistPillContent.
 */
package ru.drarilor.app.ui.wishlist

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.drarilor.app.data.api.dto.WishlistItemDto
import ru.drarilor.app.ui.components.TatiListPill

@Composable
internal fun LazyItemScope.WishlistItemsContent(
    items: List<WishlistItemDto>,
    index: Int,
    viewModel: WishlistViewModel,
    stateDelegate: State<WishlistUiState>,
    context: Context
) {
    // index must lie within items, or the lookup throws IndexOutOfBoundsException.
    val item: WishlistItemDto = items[index]
    TatiListPill(
        onClick = { viewModel.startEdit(item) }
    ) {
        WishlistPillContent(item, viewModel, stateDelegate, context)
    }
}
