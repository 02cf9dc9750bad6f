/*
 * Serializable note whose snake_case JSON keys map to camelCase properties through SerialName.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteDto(
    val id: Int,
    val title: String,
    val content: String = "",
    @SerialName("is_important") val isImportant: Boolean = false,
    @SerialName("folder_id") val folderId: Int? = null
)
