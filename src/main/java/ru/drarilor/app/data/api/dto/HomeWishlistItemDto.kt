package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Элемент вишлиста: идентификатор, название и признак выполнения
 * (по умолчанию `false`, если поле не пришло).
 */
@Serializable
data class HomeWishlistItemDto(
    val id: Int,
    val name: String,
    val completed: Boolean = false,
)
