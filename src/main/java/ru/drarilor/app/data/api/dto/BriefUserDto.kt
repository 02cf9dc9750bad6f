/*
 * Compact user record deserialized from JSON by kotlinx.serialization.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing customer_guid key decodes as null.
 */
@Serializable
data class BriefUserDto(
    val id: Int,
    val username: String,
    @SerialName("customer_guid") val customerGuid: String? = null,
)
