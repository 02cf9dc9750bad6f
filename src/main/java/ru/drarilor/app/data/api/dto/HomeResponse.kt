/*
 * Decoded response where absent keys default to success true, a null user and an empty photos
 * list.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeResponse(
    val success: Boolean = true,
    val user: BriefUserDto? = null,
    val photos: List<String> = emptyList(),
)
