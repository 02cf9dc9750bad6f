/*
 * Holds a response carrying a list of user strings, with success defaulting to true and users to
 * empty when missing.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WishlistOtherUsersResponse(
    val success: Boolean = true,
    val users: List<String> = emptyList()
)
