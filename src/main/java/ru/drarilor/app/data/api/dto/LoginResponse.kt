/*
 * A decoded login reply in which every field has a default, so missing JSON keys still decode,
 * with success defaulting to true.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val success: Boolean = true,
    val user: UserDto? = null,
    @SerialName("access_token") val accessToken: String? = null,
    val error: ApiErrorDto? = null,
)
