/*
 * Describes a user decoded by kotlinx.serialization, reading the JSON key customer_guid into
 * customerGuid.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: Int,
    val username: String,
    @SerialName("customer_guid") val customerGuid: String
)
