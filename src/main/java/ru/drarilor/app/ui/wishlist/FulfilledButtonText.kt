/*
 * Picks the fulfil button label: a check mark only when fulfilledByMe is true, and the plain label
 * when it is false or null.
 */
package ru.drarilor.app.ui.wishlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ru.drarilor.app.data.api.dto.WishlistItemDto

@Composable
internal fun RowScope.FulfilledButtonText(item: WishlistItemDto) {
    Text(if (item.fulfilledByMe == true) "✓" else "Отметить")
}
