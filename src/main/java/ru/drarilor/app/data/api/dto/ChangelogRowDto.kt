package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Строка журнала изменений: версия, дата и заметки. */
@Serializable
data class ChangelogRowDto(
    val version: String,
    val date: String? = null,
    val notes: String? = null,
)
