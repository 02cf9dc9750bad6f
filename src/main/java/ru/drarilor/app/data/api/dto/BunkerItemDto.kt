/*
 * Serializable item record where a missing domain decodes as null and a missing date falls back to
 * its default.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BunkerItemDto(
    val id: Int,
    val title: String,
    val domain: String? = null,
    val url: String,
    val date: String = "",
)
