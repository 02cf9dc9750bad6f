/*
 * Registers the device's FCM token with the server via TatiApi, returning failures as a Result
 * rather than throwing.
 */
package ru.drarilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.DeviceRegisterRequest

@Singleton
class DeviceRepository @Inject constructor(
    private val api: TatiApi,
) {
    suspend fun registerFcmToken(token: String): Result<Unit> = runCatching {
        api.registerDevice(
            DeviceRegisterRequest(
                fcmToken = token,
                appVersion = "1.4.6-dev",
            ),
        )
        // Drops the API response so the block yields Unit.
        Unit
    }
}
