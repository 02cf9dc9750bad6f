/*
 * Serializable task record; absent priority, datetime or completed keys decode as null or false.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeTaskDto(
    val id: Int,
    val title: String,
    val priority: String? = null,
    val datetime: String? = null,
    val completed: Boolean = false,
)
