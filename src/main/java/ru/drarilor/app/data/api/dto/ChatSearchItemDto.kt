/*
 * Serializable record where id must be present, while any absent user, preview or at field decodes
 * as null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChatSearchItemDto(
    val id: Int,
    val user: String? = null,
    val preview: String? = null,
    val at: String? = null,
)
