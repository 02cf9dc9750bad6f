package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Тело запроса смены пароля: текущий пароль, новый и его подтверждение. */
@Serializable
data class ChangePasswordRequest(
    @SerialName("old_password") val oldPassword: String,
    val password: String,
    @SerialName("confirm_password") val confirmPassword: String,
)
