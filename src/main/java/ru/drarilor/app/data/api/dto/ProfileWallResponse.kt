/*
 * Decodes a profile wall reply, defaulting to success with no posts when fields are absent.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileWallResponse(
    val success: Boolean = true,
    val posts: List<WallPostDto> = emptyList()
)
