/*
 * Holds folders and notes; keys absent from the JSON decode as success true and empty lists.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NotesResponse(
    val success: Boolean = true,
    val folders: List<NoteFolderDto> = emptyList(),
    val notes: List<NoteDto> = emptyList(),
)
