/*
 * Holds the home dashboard's display state. A new state starts loading, with empty lists and
 * strings, no error and the "wishlist" widget type.
 */
package ru.drarilor.app.ui.home

import ru.drarilor.app.data.api.dto.HomeEventDto
import ru.drarilor.app.data.api.dto.HomeTaskDto
import ru.drarilor.app.data.api.dto.HomeWishlistItemDto

data class HomeUiState(
    val loading: Boolean = true,
    val username: String = "",
    val photos: List<String> = emptyList(),
    val tasks: List<HomeTaskDto> = emptyList(),
    val events: List<HomeEventDto> = emptyList(),
    val widgetType: String = "wishlist",
    val wishlistItems: List<HomeWishlistItemDto> = emptyList(),
    val cyclePhase: String = "",
    val cycleDay: String = "",
    val cycleNext: String = "",
    val error: String? = null
)
