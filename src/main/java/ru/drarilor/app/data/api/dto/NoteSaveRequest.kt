/*
 * Serializable note payload for saving; every field has a default, and two properties map to
 * snake_case JSON keys.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteSaveRequest(
    val id: Int? = null,
    val title: String? = null,
    val content: String? = null,
    @SerialName("is_important") val isImportant: Boolean = false,
    @SerialName("folder_id") val folderId: Int? = null,
)
