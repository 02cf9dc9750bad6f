/*
 * Holds one wishlist entry decoded by kotlinx.serialization, where only id and name must be
 * present and the other fields default to null or false.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key fulfilled_by_me fills fulfilledByMe, and null there means the key was absent.
 */
@Serializable
data class WishlistItemDto(
    val id: Int,
    val name: String,
    val description: String? = null,
    val url: String? = null,
    val cost: String? = null,
    val notes: String? = null,
    val completed: Boolean = false,
    @SerialName("fulfilled_by_me")
    val fulfilledByMe: Boolean? = null
)
