package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Регистрация устройства для push: FCM-токен и версия приложения. */
@Serializable
data class DeviceRegisterRequest(
    @SerialName("fcm_token") val fcmToken: String,
    @SerialName("app_version") val appVersion: String,
)
