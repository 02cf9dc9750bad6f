package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Тело запроса входа; `remember` по умолчанию `false`.
 */
@Serializable
data class LoginRequest(
    val username: String,
    val password: String,
    val remember: Boolean = false,
)
