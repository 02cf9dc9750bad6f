/*
 * Decodes a profile user from JSON, where an absent avatar becomes null and an absent is_admin
 * becomes false.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileUserDto(
    val id: Int,
    val username: String,
    val avatar: String? = null,
    @SerialName("is_admin") val isAdmin: Boolean = false
)
