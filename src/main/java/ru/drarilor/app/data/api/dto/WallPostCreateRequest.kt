package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Текстовая запись на стене. */
@Serializable
data class WallPostCreateRequest(
    val text: String,
)
