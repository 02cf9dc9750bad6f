/*
 * Serializable widget labelled by type; absent items or cycle keys decode as an empty list or
 * null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeWidgetDto(
    val type: String,
    val items: List<HomeWishlistItemDto> = emptyList(),
    val cycle: HomeCycleDto? = null,
)
