package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Тело запроса на редактирование через чат. */
@Serializable
data class ChatEditRequest(
    val message: String,
)
