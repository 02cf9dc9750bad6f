/*
 * Serializable request body carrying a single required name field.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NoteFolderCreateRequest(
    val name: String
)
