package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * A missing "success" key decodes as true.
 */
@Serializable
data class WallPostCreateResponse(
    val success: Boolean = true,
)
