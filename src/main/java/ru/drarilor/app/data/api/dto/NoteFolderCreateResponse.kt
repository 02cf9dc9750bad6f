/*
 * Decodes a folder-create reply; missing fields default to success true and no folder.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NoteFolderCreateResponse(
    val success: Boolean = true,
    val folder: NoteFolderDto? = null
)
