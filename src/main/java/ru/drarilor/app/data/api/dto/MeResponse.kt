/*
 * Serializable response in which omitted fields default to success true and no user.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MeResponse(
    val success: Boolean = true,
    val user: UserDto? = null
)
