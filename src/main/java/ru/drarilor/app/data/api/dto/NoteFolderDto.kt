/*
 * Serializable folder record; id and name have no defaults, so decoding requires both.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NoteFolderDto(
    val id: Int,
    val name: String
)
