package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Одна запись клиентского лога: уровень, тег и сообщение. */
@Serializable
data class ClientLogRequest(
    val level: String,
    val tag: String,
    val message: String,
)
