package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ответ с админской статистикой.
 */
@Serializable
data class AdminStatsResponse(
    val success: Boolean = true,
    @SerialName("users_total") val usersTotal: Int = 0,
    @SerialName("db_ok") val dbOk: Boolean = false,
    @SerialName("server_time") val serverTime: String? = null
)
