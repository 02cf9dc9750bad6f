/*
 * Partial-update body for a wishlist item; every field defaults to null, so callers set only the
 * fields they change.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WishlistPatchRequest(
    val name: String? = null,
    val cost: String? = null,
    val notes: String? = null,
    val url: String? = null,
    val completed: Boolean? = null,
)
