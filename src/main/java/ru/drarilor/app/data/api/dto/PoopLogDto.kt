package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Only id is required; absent date, time or note decode as null.
 */
@Serializable
data class PoopLogDto(
    val id: Int,
    val date: String? = null,
    val time: String? = null,
    val note: String? = null,
)
