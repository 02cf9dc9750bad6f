/*
 * Serializable wishlist creation payload; only name is required, and other fields default to null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WishlistCreateRequest(
    val name: String,
    val description: String? = null,
    val url: String? = null,
    val cost: String? = null,
)
