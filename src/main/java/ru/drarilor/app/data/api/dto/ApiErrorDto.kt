package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Описание ошибки API: код и сообщение.
 */
@Serializable
data class ApiErrorDto(
    val code: String? = null,
    val message: String? = null
)
