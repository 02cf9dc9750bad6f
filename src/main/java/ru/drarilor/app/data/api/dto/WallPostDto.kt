package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; absent text, image, author or date decode as null.
 */
@Serializable
data class WallPostDto(
    val id: Int,
    val text: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("author_username") val authorUsername: String? = null,
)
