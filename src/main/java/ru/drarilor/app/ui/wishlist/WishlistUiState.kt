/*
 * Holds the wishlist screen's state as one immutable value: loaded items, other users, the viewed
 * user, add and edit form text, and an error.
 */
package ru.drarilor.app.ui.wishlist

import ru.drarilor.app.data.api.dto.WishlistItemDto

/**
 * Defaults describe a loading screen with no items, empty form text, no edited id and no error;
 * costs are kept as raw strings.
 */
data class WishlistUiState(
    val loading: Boolean = true,
    val items: List<WishlistItemDto> = emptyList(),
    val otherUsers: List<String> = emptyList(),
    val viewingUser: String? = null,
    val newName: String = "",
    val newCost: String = "",
    val newUrl: String = "",
    val editingId: Int? = null,
    val editName: String = "",
    val editCost: String = "",
    val editUrl: String = "",
    val error: String? = null,
)
