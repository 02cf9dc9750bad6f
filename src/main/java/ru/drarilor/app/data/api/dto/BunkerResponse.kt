/*
 * Holds a decoded reply made of a success flag, a count, a limit and a list of BunkerItemDto
 * entries.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses these defaults for absent fields, so a reply without limit decodes
 * with limit 10.
 */
@Serializable
data class BunkerResponse(
    val success: Boolean = true,
    val count: Int = 0,
    val limit: Int = 10,
    val items: List<BunkerItemDto> = emptyList(),
)
