/*
 * Wishlist list response; both fields have defaults, so JSON lacking either key still decodes.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WishlistResponse(
    val success: Boolean = true,
    val items: List<WishlistItemDto> = emptyList(),
)
