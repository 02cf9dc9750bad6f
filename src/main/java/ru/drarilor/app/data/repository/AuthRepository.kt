/*
 * Bridges the remote API and the local session store for sign-in: login and refreshMe fetch a user
 * and save it to the store, while logout clears it. Any thrown error, including a response without
 * a user, comes back as a failed Result.
 */
package ru.drarilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.LoginRequest
import ru.drarilor.app.data.api.dto.UserDto
import ru.drarilor.app.data.session.SessionStore

@Singleton
class AuthRepository @Inject constructor(
    private val api: TatiApi,
    private val sessionStore: SessionStore
) {
    fun isLoggedIn(): Boolean = sessionStore.hasSession()

    suspend fun login(username: String, password: String, remember: Boolean): Result<UserDto> = runCatching {
        // Only the username is normalized, so "  Alice " is sent as "alice"; the password goes
        // through unchanged.
        val trimmed = username.trim().lowercase()
        val response = api.login(LoginRequest(username = trimmed, password = password, remember = remember))
        val user = response.user ?: error(response.error?.message ?: "Login failed")
        sessionStore.saveUser(user, response.accessToken)
        user
    }

    suspend fun refreshMe(): Result<UserDto> = runCatching {
        val user = api.me().user ?: error("Unauthorized")
        sessionStore.saveUser(user)
        user
    }

    suspend fun logout() {
        // Server-side logout failures are ignored; the local session is cleared regardless.
        try {
            api.logout()
        } catch (e: Exception) {
        }
        sessionStore.clear()
    }
}
